/*
 * A singleton that passes its Context to UthMeClient to fetch the list of institutes, with no
 * local storage.
 */
package com.zenvetor.uthme.repo

import android.content.Context
import com.zenvetor.uthme.api.UthMeClient
import com.zenvetor.uthme.common.Singleton
import com.zenvetor.uthme.vo.Institute

class InstitutesRepository private constructor(val ctx: Context) {
    suspend fun getInstitutes(): List<Institute> = UthMeClient.getInstitutes(ctx)

    companion object : Singleton<InstitutesRepository, Context>(::InstitutesRepository)
}
