package com.zenvetor.uthme.ui.splash

import com.zenvetor.uthme.testing.AppTest
import com.zenvetor.uthme.ui.login.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test

class SplashActivityTest : AppTest() {
    @Test
    fun launcherWithoutTokenOpensLogin() {
        assertTrue(launch() is LoginActivity)
    }
}
