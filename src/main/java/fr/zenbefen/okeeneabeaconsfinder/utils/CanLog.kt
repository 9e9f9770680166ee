package fr.zenbefen.okeeneabeaconsfinder.utils

interface CanLog {
    /**
     * Description will get included when calling [log].
     *
     * By default, it's this object's [toString]. You may want to override this if [toString]
     * contains high-verbosity details.
     *
     */
    val logDescription: String get() = toString()

    /**
     * Will print [message] to standard output and prefix it with this object's [logDescription].
     *
     * By default "this" refers to the object this method is called on. But you could override [logDescription]
     * if needed.
     * 
     */
    fun log(message: String) {
        // Each call prints one stdout line, with the description in angle brackets before the
        // message.
        println("<$logDescription> $message")
    }
}
