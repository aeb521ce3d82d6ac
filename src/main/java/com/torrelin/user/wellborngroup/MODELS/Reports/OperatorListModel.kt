/*
 * Holds one operator row as four mutable strings.
 */
package com.torrelin.user.wellborngroup.MODELS.Reports

class OperatorListModel(
    var imgid: String,
    var operator: String,
    var status: String,
    var category: String)
