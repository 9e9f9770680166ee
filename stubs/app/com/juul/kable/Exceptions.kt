// Stands in for com.juul.kable:kable-exceptions, which the registry doesn't serve beside the
// kable-core-android it serves: the exceptions that kable-core-android throws.
package com.juul.kable

import java.io.IOException

public open class BluetoothException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

public class BluetoothDisabledException(message: String? = null, cause: Throwable? = null) : BluetoothException(message, cause)

public class LocationManagerUnavailableException(message: String? = null, cause: Throwable? = null) : BluetoothException(message, cause)

public open class NotConnectedException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)

public class ConnectionLostException(message: String? = null, cause: Throwable? = null) : NotConnectedException(message, cause)

public class NotReadyException(message: String? = null, cause: Throwable? = null) : NotConnectedException(message, cause)

public class ConnectionRejectedException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)

public class GattStatusException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
