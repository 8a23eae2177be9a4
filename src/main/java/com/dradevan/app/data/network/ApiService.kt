/*
 * Declares the Retrofit call that fetches the event list from api.
 */
package com.dradevan.app.data.network

import com.dradevan.app.data.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET

interface ApiService {
    @GET("api")
    suspend fun getEvents(): Response<ApiResponse>
}
