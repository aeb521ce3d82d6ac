/*
 * Nests a data class holding STATUS and MESSAGE strings, with value-based equality.
 */
package com.torrelin.user.wellborngroup.MODELS.Login

class Test {
    data class Test1 (
        val STATUS:String,
        val MESSAGE:String)
}
