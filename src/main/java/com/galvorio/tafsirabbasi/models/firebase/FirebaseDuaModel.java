/*
 * Plain public text fields, none with a default, so absent values stay null.
 */
package com.galvorio.tafsirabbasi.models.firebase;

public class FirebaseDuaModel {
    public String name;
    public String arabicText;
    public String banglaText;
    public String banglaTranslation;
    public String englishTranslation;
    public String importance;
}
