package com.torrelin.user.wellborngroup.Activities.Home.AEPS

import androidx.appcompat.app.AppCompatActivity

class AEPSActivity : AppCompatActivity()
