/*
 * Parses a JSON array into a list of the given class with fastjson's JSON.parseArray.
 */
package com.solvivo.lib_apidata.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON helpers on fastjson.
 */
public class FastJsonUtil {

    public static <T> List<T> json2ArryBean(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
