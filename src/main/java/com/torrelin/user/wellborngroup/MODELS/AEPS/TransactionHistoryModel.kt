package com.torrelin.user.wellborngroup.MODELS.AEPS

class TransactionHistoryModel(
    @get:JvmName("getdate") @set:JvmName("setdate")
    var date : String,
    @set:JvmName("setReid")
    var reqid : String,
    var bankname : String,
    var mode : String,
    var status : String)
