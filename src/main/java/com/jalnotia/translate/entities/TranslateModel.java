/*
 * Holds one looked-up word: its id, the input text, the language pair and one result string per
 * translation source, plus favourite and selection flags. It can be built empty and filled by
 * setters, copied from a stored row, or rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must list the fields in the same order. The copying constructor takes each field
 * except delete, so a copy starts unselected.
 */
package com.jalnotia.translate.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word and its results from every source. It is Parcelable so screens can pass it under
 * "WORDOBJECT"; delete marks it as selected in the bookmark lists and is not stored.
 */
public class TranslateModel implements Parcelable {
    private String id;
    private String textTranslate;
    private String resultGoogleTranslate;
    private String resultYandexTranslate;
    private String resultGlosbeTranslate;
    private String resultNaverTranslate;
    private String resultYourTranslate;
    private String languageType;
    private boolean favorite;
    /**
     * Travels through a Parcel, but the copying constructor leaves it false.
     */
    private boolean delete;

    public TranslateModel() {
    }

    /**
     * Copies a stored row; a favourite row is a history row too.
     */
    public TranslateModel(RealmHistoryModel model) {
        id = model.getId();
        textTranslate = model.getTextTranslate();
        resultGoogleTranslate = model.getResultGoogleTranslate();
        resultYandexTranslate = model.getResultYandexTranslate();
        resultGlosbeTranslate = model.getResultGlosbeTranslate();
        resultNaverTranslate = model.getResultNaverTranslate();
        resultYourTranslate = model.getResultYourTranslate();
        languageType = model.getLanguageType();
        favorite = model.isFavorite();
    }

    /**
     * Reads in exactly the order writeToParcel writes: eight strings, then favorite and delete as
     * one byte each. A new field must be added at the same place in both.
     */
    protected TranslateModel(Parcel in) {
        id = in.readString();
        textTranslate = in.readString();
        resultGoogleTranslate = in.readString();
        resultYandexTranslate = in.readString();
        resultGlosbeTranslate = in.readString();
        resultNaverTranslate = in.readString();
        resultYourTranslate = in.readString();
        languageType = in.readString();
        favorite = in.readByte() != 0;
        delete = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild the model from a Parcel, for example when it is read back from an
     * Intent extra.
     */
    public static final Creator<TranslateModel> CREATOR = new Creator<TranslateModel>() {
        @Override
        public TranslateModel createFromParcel(Parcel in) {
            return new TranslateModel(in);
        }

        @Override
        public TranslateModel[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new TranslateModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(textTranslate);
        dest.writeString(resultGoogleTranslate);
        dest.writeString(resultYandexTranslate);
        dest.writeString(resultGlosbeTranslate);
        dest.writeString(resultNaverTranslate);
        dest.writeString(resultYourTranslate);
        dest.writeString(languageType);
        // True is written as 1 and false as 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (delete ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // The model holds no file descriptors, so no special contents flag is set.
        return 0;
    }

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

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
