package com.dortatia.titikshapublicschool.interfaces;

/**
 * Receives a server answer together with the tag of the request that asked for it.
 */
public interface ApiResponse {
    void getResponse(Object response, Object serviceName);
}
