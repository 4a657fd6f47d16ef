package com.zenvetor.uthme.testing

import java.io.File
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Test helper: makes sure the stand-in server (stubs/server) answers on server.ip:443, starting it in its own JVM
 * (not this Robolectric one) when nothing listens there yet; that server stops with this JVM.
 */
object LocalServer {
    private val ip = System.getProperty("server.ip", "127.0.0.1")
    private val dir = File(System.getProperty("server.dir", "../stubs/server"))

    private fun listening() = try {
        Socket().use { it.connect(InetSocketAddress(ip, 443), 200) }; true
    } catch (e: Exception) { false }

    @Synchronized fun ensure() {
        if (listening()) return
        val log = File(dir, "target/server-$ip.log")
        val cp = File(dir, "target/classes").path + File.pathSeparator + File(dir, "target/classpath.txt").readText().trim()
        val p = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "-cp", cp, "stubs.server.StudentServer", ip, dir.path)
            .redirectErrorStream(true).redirectOutput(log).start()
        Runtime.getRuntime().addShutdownHook(Thread { p.destroy() })
        val deadline = System.currentTimeMillis() + 30_000
        while (!listening()) {
            check(p.isAlive) { "stand-in server exited: " + log.readText() }
            check(System.currentTimeMillis() < deadline) { "stand-in server did not listen on $ip:443" }
            Thread.sleep(100)
        }
    }
}
