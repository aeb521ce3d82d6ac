package com.torrelin.user.wellborngroup.Activities

import androidx.appcompat.app.AppCompatActivity

class Signup : AppCompatActivity()
