/*
 * Turns a packed code table into Country items named in the device language. getItems walks the
 * table in fixed five-character entries, makes a Country from each, and then sorts them by display
 * name. getItemByCode searches that sorted list one entry at a time. Nothing is cached: every call
 * parses the table, builds the names and sorts again. build ignores its context.
 */
package com.ralvaza.biblicallanguages.core.languages;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The countries of ISO 3166-1: id is the numeric code, code the alpha-2 code, title the name in
 * the device language.
 */
public class Countries {

    /**
     * Alpha-2 code followed by the 3-digit numeric code, for every country (from Debian iso-codes).
     */
    private static final String ISO_3166 =
            "AD020AE784AF004AG028AI660AL008AM051AO024AQ010AR032AS016AT040AU036AW533AX248AZ031BA070BB052BD050BE056"
            + "BF854BG100BH048BI108BJ204BL652BM060BN096BO068BQ535BR076BS044BT064BV074BW072BY112BZ084CA124CC166CD180"
            + "CF140CG178CH756CI384CK184CL152CM120CN156CO170CR188CU192CV132CW531CX162CY196CZ203DE276DJ262DK208DM212"
            + "DO214DZ012EC218EE233EG818EH732ER232ES724ET231FI246FJ242FK238FM583FO234FR250GA266GB826GD308GE268GF254"
            + "GG831GH288GI292GL304GM270GN324GP312GQ226GR300GS239GT320GU316GW624GY328HK344HM334HN340HR191HT332HU348"
            + "ID360IE372IL376IM833IN356IO086IQ368IR364IS352IT380JE832JM388JO400JP392KE404KG417KH116KI296KM174KN659"
            + "KP408KR410KW414KY136KZ398LA418LB422LC662LI438LK144LR430LS426LT440LU442LV428LY434MA504MC492MD498ME499"
            + "MF663MG450MH584MK807ML466MM104MN496MO446MP580MQ474MR478MS500MT470MU480MV462MW454MX484MY458MZ508NA516"
            + "NC540NE562NF574NG566NI558NL528NO578NP524NR520NU570NZ554OM512PA591PE604PF258PG598PH608PK586PL616PM666"
            + "PN612PR630PS275PT620PW585PY600QA634RE638RO642RS688RU643RW646SA682SB090SC690SD729SE752SG702SH654SI705"
            + "SJ744SK703SL694SM674SN686SO706SR740SS728ST678SV222SX534SY760SZ748TC796TD148TF260TG768TH764TJ762TK772"
            + "TL626TM795TN788TO776TR792TT780TV798TW158TZ834UA804UG800UM581US840UY858UZ860VA336VC670VE862VG092VI850"
            + "VN704VU548WF876WS882YE887YT175ZA710ZM894ZW716";

    private Countries() {
    }

    public static Countries build(Context context) {
        return new Countries();
    }

    /**
     * Sorted by title.
     */
    public List<Country> getItems() {
        List<Country> items = new ArrayList<>();
        // Each entry is exactly five characters, so i steps by 5 and the table length must be a
        // multiple of five, or substring throws. For the entry at i = 5, characters 5 and 6 are
        // the alpha-2 code and characters 7 to 9 are the numeric code.
        for (int i = 0; i < ISO_3166.length(); i += 5) {
            String code = ISO_3166.substring(i, i + 2);
            // Long.valueOf drops leading zeros, so a numeric part "040" becomes id 40. The title
            // is rendered in the default locale at the moment of the call.
            items.add(new Country(Long.valueOf(ISO_3166.substring(i + 2, i + 5)), code, new Locale("", code).getDisplayCountry()));
        }
        // Collator follows the default locale's rules, so accented and capitalised names sort as a
        // reader expects rather than by raw char value.
        final Collator collator = Collator.getInstance();
        Collections.sort(items, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return collator.compare(a.getTitle(), b.getTitle());
            }
        });
        return items;
    }

    /**
     * Null for an unknown code.
     */
    public Country getItemByCode(String code) {
        // Matching is exact and case-sensitive, so a lowercase code finds nothing and returns
        // null.
        for (Country country : getItems()) {
            if (country.getCode().equals(code)) {
                return country;
            }
        }
        return null;
    }
}
