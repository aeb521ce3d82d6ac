package com.torrelin.user.wellborngroup.Activities.Home.DmrActivity

import androidx.appcompat.app.AppCompatActivity

class SendDmrStockActivity : AppCompatActivity()
