/*
 * Holds one settlement bank row: name, account and IFSC as mutable strings.
 */
package com.torrelin.user.wellborngroup.MODELS.Reports

class SettlementBanksListModel(
    var name: String,
    var account: String,
    var ifsc: String)
