/*
 * Decrypts successful HTTP responses as an OkHttp interceptor. After the chain runs, a non-blank
 * body that already starts like JSON passes through unchanged. Any other non-blank body is treated
 * as Base64 text, decrypted with AES-CBC using the key and IV fields, and returned labelled as
 * UTF-8 JSON. If decryption throws, the original text is returned, so the caller still gets a
 * body.
 */
package com.dradevan.app.data.network

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class DecryptionInterceptor : Interceptor {
    /**
     * Used as the string's raw bytes, so its byte length must be an AES key size of 16, 24 or 32,
     * or cipher init throws.
     */
    private val secretKey = "PLACEHOLDER_AES_KEY_0123456789AB"
    /**
     * CBC needs exactly 16 IV bytes.
     */
    private val iv = "PLACEHOLDER_IV_0"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (response.isSuccessful) {
            val responseBody = response.body
            if (responseBody != null) {
                // string() consumes the body, so every branch below must rebuild the response from
                // this text.
                val originalString = responseBody.string()
                if (originalString.isNotBlank()) {
                    // Leading whitespace is ignored here, so an indented plain JSON reply is not
                    // sent to decrypt.
                    val isMaybeJson = originalString.trim().startsWith("{") || originalString.trim().startsWith("[")
                    if (isMaybeJson) {
                        return response.newBuilder()
                            .body(originalString.toResponseBody(responseBody.contentType()))
                            .build()
                    }
                    
                    try {
                        val decryptedString = decrypt(originalString)
                        val newBody = decryptedString.toResponseBody("application/json; charset=utf-8".toMediaType())
                        
                        return response.newBuilder()
                            .body(newBody)
                            .build()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return response.newBuilder()
                            .body(originalString.toResponseBody(responseBody.contentType()))
                            .build()
                    }
                }
                return response.newBuilder().body(originalString.toResponseBody(responseBody.contentType())).build()
            }
        }
        // Failed responses and responses without a body are returned as received.
        return response
    }

    private fun decrypt(encryptedText: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val secretKeySpec = SecretKeySpec(secretKey.toByteArray(), "AES")
        val ivParameterSpec = IvParameterSpec(iv.toByteArray())
        
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
        val decryptedBytes = cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT))
        
        return String(decryptedBytes)
    }
}
