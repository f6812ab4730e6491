package de.zenvevan

import android.os.Looper
import de.zenvevan.backend.BackendStub
import de.zenvevan.utils.brandConfig.BrandsConfig
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Runs a test against the backend stand-in, which BrandsConfig.BASE_URL points at. */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub()
        BrandsConfig.BASE_URL = URL(backend.baseUrl)
    }

    @After
    fun stopBackend() = backend.close()

    /** Runs the main looper until the condition holds, as the answers of the backend arrive. */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
