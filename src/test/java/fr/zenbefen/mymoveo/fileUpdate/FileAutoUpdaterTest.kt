/*
 * Runs FileAutoUpdater against a local JDK HttpServer. The handler counts requests, answers with a
 * fixed body or a chosen error status, and can cut the connection in the middle of the body. A
 * TimedUpdatePolicy with a one-day interval reads the test's own now, so the tests move time by
 * hand and then check the temp file's text and whether the policy still wants an update.
 */
package fr.zenbefen.mymoveo.fileUpdate

import com.russhwolf.settings.Settings
import com.sun.net.httpserver.HttpServer
import fr.zenbefen.mymoveo.utils.TimeInterval
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileAutoUpdaterTest {
    /**
     * The handler reads status, requests and dropsMidBody on each request, so a test changes the
     * server's answer between calls.
     */
    private var status = 200
    private var requests = 0
    private var dropsMidBody = false
    /**
     * Port 0 lets the system choose a free port, which is read back later through
     * server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/beacons.sqlite") { exchange ->
            requests++
            val body = "new names".toByteArray()
            // Response length: 0 (chunked, length unknown) when cutting mid-body, the body size
            // for a 200, and -1 (no body) for any other status.
            exchange.sendResponseHeaders(status, if (dropsMidBody) 0 else if (status == 200) body.size.toLong() else -1)
            if (status == 200) exchange.responseBody.write(body)
            // Flushes the body, then throws instead of closing the exchange, so the response
            // breaks off before it is complete.
            if (dropsMidBody) {
                exchange.responseBody.flush()
                throw IOException("Connection lost")
            }
            exchange.close()
        }
        start()
    }
    private val file = File.createTempFile("MyMovEO_Beacons", ".sqlite").apply { writeText("old names") }
    private var now = Date(0)
    /**
     * The clock lambda returns the mutable now, so assigning now moves the policy's time.
     */
    private val policy = TimedUpdatePolicy(TimeInterval(1, TimeUnit.DAYS), Settings()) { now }
    private val updater = FileAutoUpdater(file.path, "http://127.0.0.1:${server.address.port}/beacons.sqlite", policy, KtorFileDownloader())

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun theFileIsRefreshedAtMostOnceADay() = runBlocking {
        updater.checkForUpdates()
        assertEquals("new names", file.readText())

        file.writeText("old names")
        // At 23 hours the interval has not passed: no request is sent and the hand-edited file
        // stays. At exactly 24 hours it is downloaded again, so the interval's end counts as
        // reached.
        now = Date(TimeUnit.HOURS.toMillis(23))
        updater.checkForUpdates()
        assertEquals("old names", file.readText())
        assertEquals(1, requests)

        now = Date(TimeUnit.DAYS.toMillis(1))
        updater.checkForUpdates()
        assertEquals("new names", file.readText())
    }

    @Test
    fun aFailedDownloadChangesNothingAndIsTriedAgainLater() = runBlocking {
        status = 500
        // A 500 must make checkForUpdates fail, leave the file as it was and record no update, so
        // shouldUpdate stays true.
        assertTrue(runCatching { updater.checkForUpdates() }.isFailure)
        assertEquals("old names", file.readText())
        assertTrue(policy.shouldUpdate())

        status = 200
        dropsMidBody = true
        // A cut-off body must fail the same way and leave the old text, so partial data never
        // reaches the file.
        assertTrue(runCatching { updater.checkForUpdates() }.isFailure)
        assertEquals("old names", file.readText())
        assertTrue(policy.shouldUpdate())

        dropsMidBody = false
        updater.checkForUpdates()
        assertEquals("new names", file.readText())
        assertFalse(policy.shouldUpdate())
    }
}
