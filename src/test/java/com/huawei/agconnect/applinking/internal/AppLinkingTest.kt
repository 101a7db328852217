/*
 * Tests the App Linking referrer sources on a simulated device: the clipboard, and an
 * install-referrer content provider that the test registers and answers with one fixed row. Each
 * test sets flags on the shared AppLinkingConfig instance and then copies a link or installs a
 * store package for a source to read. It idles the main looper before reading the returned task.
 * One test runs both sources through ReferrerManager and checks which value wins, and the last
 * test reads the open-event report back from its log tag.
 */
package com.huawei.agconnect.applinking.internal

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import com.huawei.agconnect.applinking.AppLinkingConfig
import com.huawei.agconnect.applinking.AppLinkingException
import com.huawei.agconnect.applinking.ReferrerProvider
import com.huawei.agconnect.applinking.internal.referrer.ClipboardReferrer
import com.huawei.agconnect.applinking.internal.referrer.ReferrerManager
import com.huawei.agconnect.applinking.internal.report.HAEventReport
import com.huawei.agconnect.applinking.internal.server.CampaignInfoData
import com.huawei.agconnect.applinking.internal.server.LinkInfoData
import com.huawei.agconnect.applinking.internal.server.OpenRequest
import com.huawei.agconnect.applinking.internal.server.OpenResponse
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** App Linking's referrer sources, their choice, and the open-event report */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppLinkingTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val clipboard get() = context.getSystemService(ClipboardManager::class.java)!!
    private val config get() = AppLinkingConfig.getInstance()

    /** AppGallery's install-referrer provider: one row, for the asking package only. */
    class AppGalleryRows : ContentProvider() {
        override fun onCreate() = true
        // Only the path /item/5 with the asking package as the first selection argument gets a
        // row; any other query gets null, so the referrer finds nothing.
        override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?): Cursor? =
            if (uri.path != "/item/5" || args?.get(0) != context!!.packageName) null
            else MatrixCursor(arrayOf("referrer", "click", "end", "begin", "track", "ex")).apply {
                // The referrer string carries agc_click_id=ag1, which marketValueWinsOverClipboard
                // expects as the chosen result; the other columns are fixed numeric and text
                // values.
                addRow(arrayOf("agc_click_id=ag1&channel=x", "1700000000000", "1700000900000", "1700000500000", "t", "e"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, args: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        // Registers the provider under this authority before each test, so queries to it reach
        // AppGalleryRows.
        Robolectric.setupContentProvider(AppGalleryRows::class.java, "com.huawei.appmarket.commondata")
        // AppLinkingConfig is one instance that lives across tests, so its market providers are
        // cleared before each test to start from an empty list.
        config.getMarketsProvider().clear()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Installs the store package with the given version code and signature; system decides whether
     * FLAG_SYSTEM is set.
     */
    private fun installAppGallery(version: Long, system: Boolean) = shadowOf(context.packageManager).installPackage(
        PackageInfo().apply {
            packageName = "com.huawei.appmarket"
            longVersionCode = version
            signatures = arrayOf(Signature("0a0b0c0d"))
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.huawei.appmarket"
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
            }
        })

    /**
     * The referrer class is loaded by name and built through its declared no-argument constructor
     * with access opened, so it works even when that constructor is not public.
     */
    private fun appGalleryReferrer() =
        Class.forName("com.huawei.agconnect.applinking.internal.referrer.AppGalleryReferrer")
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as ReferrerProvider

    private fun copy(text: String) = clipboard.setPrimaryClip(ClipData.newPlainText("link", text))

    @Test
    fun clipboardYieldsClickIdAndFailsWith105WhenEmpty() {
        config.isClipboardCheck = true
        config.isMarketCheck = true // AppGallery is not installed: that source fails
        copy("https://example.dra.agconnect.link/ab?x=1&agc_click_id=c1")
        val found = ReferrerManager().fetchReferrers(context)
        // The sources complete on the main looper, so the result is read only after the queued
        // work has run.
        idle()
        // With both checks on and no store installed, the clipboard link's agc_click_id, c1, is
        // the result; the extra parameter x=1 does not interfere.
        assertEquals("c1", found.result)

        clipboard.clearPrimaryClip()
        val empty = ClipboardReferrer().getCustomReferrer(context)
        idle()
        assertFalse(empty.isComplete) // the first read found nothing; a retry waits
        // Advancing the clock by 10 seconds lets the pending retry run; with the clipboard still
        // empty, the task then fails with code 105.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(105, (empty.exception as AppLinkingException).code)
    }

    @Test
    fun appGalleryBelowMinimumVersionFailsAndUntrustedYieldsNull() {
        // Version 100400299 is one below the version used next, and it fails with code 102 even
        // for a system app.
        installAppGallery(100400299, system = true)
        val old = appGalleryReferrer().getCustomReferrer(context)
        idle()
        assertEquals(102, (old.exception as AppLinkingException).code)

        // At 100400300 the version is accepted, but without FLAG_SYSTEM the task succeeds with a
        // null result instead of failing.
        installAppGallery(100400300, system = false)
        val untrusted = appGalleryReferrer().getCustomReferrer(context)
        idle()
        assertTrue(untrusted.isSuccessful)
        assertNull(untrusted.result)
    }

    @Test
    fun marketValueWinsOverClipboard() {
        config.isClipboardCheck = true
        config.isMarketCheck = true
        installAppGallery(100400300, system = true)
        copy("https://example.dra.agconnect.link/ab?agc_click_id=c1")
        val manager = ReferrerManager()
        val chosen = manager.fetchReferrers(context)
        idle()
        // Both sources yield a value, ag1 from the provider and c1 from the clipboard, and the
        // provider's value is chosen; clickId then reads AG.
        assertEquals("ag1", chosen.result)
        assertEquals("AG", manager.clickId)
    }

    @Test
    fun reportOpenEventSendsCampaignAndLinkAndSkipsWithoutLinkInfo() {
        ShadowLog.clear()
        val info = LinkInfoData(CampaignInfoData("ch", "md", "cp"))
        val report = HAEventReport()
        // The first report uses OpenRequest(false) and an AppLinking response. The second uses
        // OpenRequest(true) and UnifiedLinking and is expected to log nothing, so exactly one line
        // is expected.
        report.reportOpenEvent(OpenRequest(false),
            OpenResponse("AppLinking", "https://example.dra.agconnect.link/abc?x=1", info, null))
        report.reportOpenEvent(OpenRequest(true),
            OpenResponse("UnifiedLinking", "https://example.dra.agconnect.link/abc", info, null))
        val sent = ShadowLog.getLogsForTag("AGC_TAG_AppLinking").map { it.msg }
        assertEquals(1, sent.size)
        // Collects each $Name=value pair up to the next comma or closing brace; for example,
        // "$Source=ch," gives "$Source" to "ch".
        val fields = Regex("""(\$\w+)=([^,}]*)""").findAll(sent[0]).associate { it.groupValues[1] to it.groupValues[2] }
        assertTrue(sent[0].startsWith("\$ReOpenAppFromAppLinking "))
        // ProductId is the link without its query string, so abc?x=1 is reported as abc.
        assertEquals(mapOf("\$Source" to "ch", "\$Medium" to "md", "\$PromotionName" to "cp",
            "\$ProductId" to "https://example.dra.agconnect.link/abc"), fields)
    }
}
