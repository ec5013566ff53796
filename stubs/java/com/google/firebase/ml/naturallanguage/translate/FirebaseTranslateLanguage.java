// Stand-in for com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage
// (firebase-ml-natural-language 22.x), which is not served here: the integer ids of the translatable
// languages (AF = 0 ... ZH = 58, in the order of their BCP-47 codes) and their codes.
package com.google.firebase.ml.naturallanguage.translate;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class FirebaseTranslateLanguage {

    public static final int AF = 0;
    public static final int AR = 1;
    public static final int BE = 2;
    public static final int BG = 3;
    public static final int BN = 4;
    public static final int CA = 5;
    public static final int CS = 6;
    public static final int CY = 7;
    public static final int DA = 8;
    public static final int DE = 9;
    public static final int EL = 10;
    public static final int EN = 11;
    public static final int EO = 12;
    public static final int ES = 13;
    public static final int ET = 14;
    public static final int FA = 15;
    public static final int FI = 16;
    public static final int FR = 17;
    public static final int GA = 18;
    public static final int GL = 19;
    public static final int GU = 20;
    public static final int HE = 21;
    public static final int HI = 22;
    public static final int HR = 23;
    public static final int HT = 24;
    public static final int HU = 25;
    public static final int ID = 26;
    public static final int IS = 27;
    public static final int IT = 28;
    public static final int JA = 29;
    public static final int KA = 30;
    public static final int KN = 31;
    public static final int KO = 32;
    public static final int LT = 33;
    public static final int LV = 34;
    public static final int MK = 35;
    public static final int MR = 36;
    public static final int MS = 37;
    public static final int MT = 38;
    public static final int NL = 39;
    public static final int NO = 40;
    public static final int PL = 41;
    public static final int PT = 42;
    public static final int RO = 43;
    public static final int RU = 44;
    public static final int SK = 45;
    public static final int SL = 46;
    public static final int SQ = 47;
    public static final int SV = 48;
    public static final int SW = 49;
    public static final int TA = 50;
    public static final int TE = 51;
    public static final int TH = 52;
    public static final int TL = 53;
    public static final int TR = 54;
    public static final int UK = 55;
    public static final int UR = 56;
    public static final int VI = 57;
    public static final int ZH = 58;

    private static final Map<Integer, String> CODES = new LinkedHashMap<>();

    static {
        put(AF, "af");
        put(AR, "ar");
        put(BE, "be");
        put(BG, "bg");
        put(BN, "bn");
        put(CA, "ca");
        put(CS, "cs");
        put(CY, "cy");
        put(DA, "da");
        put(DE, "de");
        put(EL, "el");
        put(EN, "en");
        put(EO, "eo");
        put(ES, "es");
        put(ET, "et");
        put(FA, "fa");
        put(FI, "fi");
        put(FR, "fr");
        put(GA, "ga");
        put(GL, "gl");
        put(GU, "gu");
        put(HE, "he");
        put(HI, "hi");
        put(HR, "hr");
        put(HT, "ht");
        put(HU, "hu");
        put(ID, "id");
        put(IS, "is");
        put(IT, "it");
        put(JA, "ja");
        put(KA, "ka");
        put(KN, "kn");
        put(KO, "ko");
        put(LT, "lt");
        put(LV, "lv");
        put(MK, "mk");
        put(MR, "mr");
        put(MS, "ms");
        put(MT, "mt");
        put(NL, "nl");
        put(NO, "no");
        put(PL, "pl");
        put(PT, "pt");
        put(RO, "ro");
        put(RU, "ru");
        put(SK, "sk");
        put(SL, "sl");
        put(SQ, "sq");
        put(SV, "sv");
        put(SW, "sw");
        put(TA, "ta");
        put(TE, "te");
        put(TH, "th");
        put(TL, "tl");
        put(TR, "tr");
        put(UK, "uk");
        put(UR, "ur");
        put(VI, "vi");
        put(ZH, "zh");
    }

    private static void put(int language, String code) {
        CODES.put(language, code);
    }

    /** The id of the language with this code, or null when the code is not a translatable language. */
    public static Integer languageForLanguageCode(String languageCode) {
        for (Map.Entry<Integer, String> entry : CODES.entrySet()) {
            if (entry.getValue().equals(languageCode)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The code of the language with this id, or null for an unknown id. */
    public static String languageCodeForLanguage(int language) {
        return CODES.get(language);
    }

    public static Set<Integer> getAllLanguages() {
        return Collections.unmodifiableSet(CODES.keySet());
    }
}
