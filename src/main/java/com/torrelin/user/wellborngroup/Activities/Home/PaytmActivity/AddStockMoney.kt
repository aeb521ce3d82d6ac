package com.torrelin.user.wellborngroup.Activities.Home.PaytmActivity

import androidx.appcompat.app.AppCompatActivity

class AddStockMoney : AppCompatActivity()
