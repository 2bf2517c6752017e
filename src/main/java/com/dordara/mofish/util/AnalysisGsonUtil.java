/*
 * One static helper that opens an asset through the context's AssetManager and returns its full
 * text.
 */
package com.dordara.mofish.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads JSON files shipped in assets, for parsing with Gson.
 */
public class AnalysisGsonUtil {

    /**
     * The whole asset file as UTF-8 text, lines joined without separators. A missing or unreadable
     * file gives the text read so far ("" if nothing).
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks and they are not put back. JSON parsing accepts
                // this because newlines are only whitespace between tokens.
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Never null: even after a failure, the builder's contents are returned.
        return builder.toString();
    }
}
