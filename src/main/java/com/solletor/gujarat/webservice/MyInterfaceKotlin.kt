/*
 * Each method maps to one POST whose path is resolved against the base URL of the Retrofit that
 * built the service. Each returns an unexecuted Call, which the screen must execute or enqueue
 * itself.
 */
package com.solletor.gujarat.webservice

import app.model.AddChildNameRequest
import app.model.AddChildNameResponseList
import app.model.BirthSmartServiceList
import app.model.BirthSmartServiceRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit service of the birth-certificate host used by the SmartServices screens. Requests go
 * as JSON bodies and the replies are top-level JSON arrays. Each screen builds its own Retrofit
 * with the authkey header; the lookup uses the host's api/ path and the add-child call its
 * api/childRetrive/ path.
 */
interface MyInterfaceKotlin {

    /**
     * Sends the lookup request and parses the reply array into BirthSmartServiceList.
     */
    @POST("getBirthDeathCertificateDetails")
    fun getBirthDeathCertificateDetails(@Body request: BirthSmartServiceRequest): Call<BirthSmartServiceList>

    /**
     * Sends the child-name request and parses the reply into AddChildNameResponseList.
     */
    @POST("AddChildName")
    fun AddChildName(@Body request: AddChildNameRequest): Call<AddChildNameResponseList>
}
