package host

import android.content.Intent
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.reader.CardReader
import stubs.server.StubServer
import java.io.File

/**
 * The start command's host (README): starts the server replacement, launches the app's launcher
 * activity under Robolectric and performs a steps file, one step a line:
 *   type <view id> <text> | click <view id> | click "<visible text>" | back | wait <ms> | menu <item id>
 *   | row <list id> <n> | scroll <list id> <n> | swipe <list id> <n> left|right | date <yyyy-MM-dd> | restart
 *   | reader attach|detach | card insert [image] | card remove [after N commands]
 *   | open <url> (a link the system resolves through the manifest) | start <activity class> [name=value ...] (a declared screen the system starts, with string extras)
 *   | push <json payload> (Firebase delivers a push message) | notification (the user taps the newest notification)
 * While a dialog shows, click and type act on it first. After each step it prints the activity on
 * top, its visible texts and the dialog's, and writes a PNG of the screen with the dialog over it.
 */
fun main(args: Array<String>) {
    val server = StubServer().start(System.getProperty("stub.port")?.toInt() ?: 0)
    System.setProperty(SERVER_PROPERTY, server.baseUrl)
    System.setProperty("drive.steps", args.firstOrNull() ?: "steps/example.steps")
    val result = JUnitCore.runClasses(DriveScript::class.java)
    result.failures.forEach { println("DRIVE FAILED: ${it.trace}") }
    server.stop()
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

/** The system property that points the app at a server; its default is the URL in the code. */
const val SERVER_PROPERTY = "tachocloud.server"

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DriveScript {
    @Test
    fun drive() {
        val screens = Screens()
        val out = File(System.getProperty("drive.out", "target/drive"))
        screens.launchFromLauncher()
        report(screens, 0, "start", out)
        File(System.getProperty("drive.steps")).readLines().map(String::trim)
            .filter { it.isNotEmpty() && !it.startsWith("#") }
            .forEachIndexed { i, step -> val sent = screens.external.size; perform(screens, step); report(screens, i + 1, step, out)
                screens.external.drop(sent).forEach { println("DRIVE   to another app: ${shown(it)}") } }
    }

    private fun perform(screens: Screens, step: String) {
        val words = step.split(Regex("\\s+"), limit = 3)
        when (words[0]) {
            "type" -> {
                val arg = step.substringAfter("type").trim()
                if (arg.startsWith("\"")) screens.typeInto(arg.substringAfter('"').substringBefore('"'), arg.substringAfter('"').substringAfter('"').trim())
                else screens.type(id(words[1]), words.getOrElse(2) { "" })
            }
            "click" -> {
                val arg = step.substringAfter("click").trim()
                if (arg.startsWith("\"")) screens.clickText(arg.trim('"')) else screens.click(id(arg))
            }
            "back" -> screens.back()
            "menu" -> screens.menu(id(words[1]))
            "row" -> screens.row(id(words[1]), words[2].toInt())
            "scroll" -> screens.scroll(id(words[1]), words[2].toInt()).also { screens.settle() }
            "swipe" -> words[2].split(Regex("\\s+")).let { (n, way) -> screens.swipe(id(words[1]), n.toInt(), way == "left") }
            "date" -> words[1].split("-").map(String::toInt).let { (y, m, d) -> screens.date(y, m, d) }
            "restart" -> screens.restart()
            "open" -> screens.open(words[1])
            "start" -> words.getOrElse(2) { "" }.split(Regex("\\s+")).let { rest -> val data = rest.indexOf("-d").takeIf { it >= 0 }?.let { rest.getOrNull(it + 1) }
                screens.start(words[1], (rest - listOfNotNull("-d", data)).filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }, data) }
            "pick" -> step.substringAfter("pick").trim().let { a -> screens.pick(a.substringAfter('"').substringBefore('"'), a.substringAfter('"').substringAfter('"').trim()) }
            "push" -> screens.push(step.substringAfter("push").trim())
            "notification" -> screens.notification()
            "reader" -> { if (words[1] == "attach") CardReader.attach(screens.top!!) else CardReader.detach(screens.top!!); screens.settle() }
            "card" -> { if (words[1] == "insert") CardReader.insert(words.getOrElse(2) { "driver-card.json" }) else if (words.size > 2) CardReader.removeAfter(words[2].substringAfter("after").trim().toInt()) else CardReader.remove(); screens.settle() }
            "wait" -> { Thread.sleep(words.getOrElse(1) { "500" }.toLong()); screens.settle() }
            else -> error("unknown step: $step")
        }
    }

    /** An intent for another app as the user would see it handed over: a chooser shows what it offers. */
    private fun shown(intent: Intent): String = (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent).let {
        "${it.action} ${it.dataString.orEmpty()} ${it.getStringExtra(Intent.EXTRA_TEXT).orEmpty()}".trim() }

    private fun id(name: String): Int = Class.forName("com.tachocloud.app.R\$id").getField(name).getInt(null)

    private fun report(screens: Screens, n: Int, step: String, out: File) {
        val png = File(out, "%02d.png".format(n))
        screens.screenshot(png)
        println("DRIVE [$n] $step")
        println("DRIVE   activity: ${screens.top?.javaClass?.name}")
        println("DRIVE   texts: ${screens.texts()}")
        screens.notifications().takeIf { it.isNotEmpty() }?.let { println("DRIVE   notifications: $it") }
        screens.dialog?.let { println("DRIVE   dialog ${it.javaClass.simpleName}: ${screens.dialogTexts()}") }
        println("DRIVE   screen: $png")
    }
}
