package com.torrelin.user.wellborngroup.Activities.Home

import androidx.appcompat.app.AppCompatActivity

class ChangePasswordActivity : AppCompatActivity()
