package com.jalnotia.translate.entities;

/**
 * One entry of the language list: its flag drawable, its display name and its Google code.
 */
public class LanguageModel {
    private int logoFlag;
    private String languageName;
    private String languageId;

    public LanguageModel(int logoFlag, String languageName, String languageId) {
        this.logoFlag = logoFlag;
        this.languageName = languageName;
        this.languageId = languageId;
    }

    public int getLogoFlag() {
        return logoFlag;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageId() {
        return languageId;
    }
}
