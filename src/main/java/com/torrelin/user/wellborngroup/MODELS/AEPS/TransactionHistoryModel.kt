/*
 * Holds one transaction history row as five mutable string fields.
 */
package com.torrelin.user.wellborngroup.MODELS.AEPS

class TransactionHistoryModel(
    var date : String,
    var reqid : String,
    var bankname : String,
    var mode : String,
    var status : String)
