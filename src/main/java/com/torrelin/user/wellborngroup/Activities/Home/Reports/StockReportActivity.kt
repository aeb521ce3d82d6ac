package com.torrelin.user.wellborngroup.Activities.Home.Reports

import androidx.appcompat.app.AppCompatActivity

class StockReportActivity : AppCompatActivity()
