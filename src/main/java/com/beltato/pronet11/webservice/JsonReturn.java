/*
 * Response body: a status flag and a Gson JsonArray of data.
 */
package com.beltato.pronet11.webservice;

import com.google.gson.JsonArray;

public class JsonReturn {

    public boolean status;
    public JsonArray data;
}
