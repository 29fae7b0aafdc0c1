package com.jalnotia.translate.entities;

/**
 * One stored history row, with the fields of the TranslateModel it was saved from.
 */
public class RealmHistoryModel {
    private String id;
    private String textTranslate;
    private String resultGoogleTranslate;
    private String resultYandexTranslate;
    private String resultGlosbeTranslate;
    private String resultNaverTranslate;
    private String resultYourTranslate;
    private String languageType;
    private boolean favorite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTextTranslate() {
        return textTranslate;
    }

    public void setTextTranslate(String textTranslate) {
        this.textTranslate = textTranslate;
    }

    public String getResultGoogleTranslate() {
        return resultGoogleTranslate;
    }

    public void setResultGoogleTranslate(String resultGoogleTranslate) {
        this.resultGoogleTranslate = resultGoogleTranslate;
    }

    public String getResultYandexTranslate() {
        return resultYandexTranslate;
    }

    public void setResultYandexTranslate(String resultYandexTranslate) {
        this.resultYandexTranslate = resultYandexTranslate;
    }

    public String getResultGlosbeTranslate() {
        return resultGlosbeTranslate;
    }

    public void setResultGlosbeTranslate(String resultGlosbeTranslate) {
        this.resultGlosbeTranslate = resultGlosbeTranslate;
    }

    public String getResultNaverTranslate() {
        return resultNaverTranslate;
    }

    public void setResultNaverTranslate(String resultNaverTranslate) {
        this.resultNaverTranslate = resultNaverTranslate;
    }

    public String getResultYourTranslate() {
        return resultYourTranslate;
    }

    public void setResultYourTranslate(String resultYourTranslate) {
        this.resultYourTranslate = resultYourTranslate;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
