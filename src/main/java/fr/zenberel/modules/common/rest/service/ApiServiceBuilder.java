/*
 * Creates a Retrofit service for an interface against the root URL read from ClientConfig at each
 * call, decoding JSON with one shared Jackson mapper that handles Joda-Time types and ignores
 * unknown fields.
 */
package fr.zenberel.modules.common.rest.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import fr.zenberel.modules.common.config.ClientConfig;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/** Builds the content API's Retrofit services on the client configuration's root URL. */
public class ApiServiceBuilder {

    static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new JodaModule())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public <S> S build(Class<S> serviceClass) {
        // Retrofit rejects a base URL with a path that lacks a trailing slash, so one is appended
        // when missing: a root ending in /api becomes /api/.
        String root = ClientConfig.getInstance().rootUrl;
        return new Retrofit.Builder()
                .baseUrl(root.endsWith("/") ? root : root + "/")
                .addConverterFactory(JacksonConverterFactory.create(MAPPER))
                .build()
                .create(serviceClass);
    }
}
