package com.dradevan.app

import com.google.gson.Gson
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs the stand-in backend (stubs/serve.py) over a copy of stubs/server on a free local port and
 * points the app at it through the app.server property. Records every request it gets. The app
 * keeps its API client for the whole process, so all tests share one server (see [shared]).
 */
class StandInServer(val root: File = copyOfSampleData()) {
    data class Request(val path: String, val headers: Map<String, String>)

    val requests = CopyOnWriteArrayList<Request>()
    lateinit var baseUrl: String
    private var process: Process? = null

    fun isRunning() = process?.isAlive == true

    fun start(port: Int = 0): StandInServer {
        val p = ProcessBuilder("python3", "stubs/serve.py", "--port", port.toString(), "--root", root.path)
            .redirectErrorStream(true).start()
        val lines = p.inputStream.bufferedReader()
        baseUrl = lines.readLine().removePrefix("serving ")
        Thread {
            lines.forEachLine { line ->
                val parts = line.split(" ", limit = 3)
                // Other lines are the server's own messages (such as a client that hung up).
                if (parts.size == 3 && parts[0] == "GET") {
                    @Suppress("UNCHECKED_CAST")
                    val headers = Gson().fromJson(parts[2], Map::class.java) as Map<String, String>
                    requests.add(Request(parts[1], headers))
                }
            }
        }.apply { isDaemon = true }.start()
        process = p
        System.setProperty("app.server", baseUrl)
        return this
    }

    fun stop() {
        process?.destroy()
        process?.waitFor()
    }

    fun port() = baseUrl.substringAfterLast(":").toInt()

    fun count(path: String) = requests.count { it.path == path }

    companion object {
        /** The server of the whole test run; a test that stops it restarts it on the same port. */
        val shared: StandInServer by lazy {
            StandInServer().start().also { server -> Runtime.getRuntime().addShutdownHook(Thread { server.stop() }) }
        }

        fun copyOfSampleData(): File {
            val dir = kotlin.io.path.createTempDirectory("stand-in").toFile()
            File("stubs/server").copyRecursively(dir)
            return dir
        }
    }
}
