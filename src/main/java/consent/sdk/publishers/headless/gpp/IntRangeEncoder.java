/*
 * Encodes a list of integer ids into three named fields in encodedMap: two fixed six-digit headers
 * and a data field. The constructor runs encodeRangeList at once, which sorts the ids, groups
 * consecutive runs, and writes a 12-digit run count followed by each run as a marker plus
 * Zeckendorf.encode values. decodeKeys then joins the fields in the order recorded in keys.
 */
package consent.sdk.publishers.headless.gpp;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import runtime.strings.StringDecoder;

import garveRix.aZter5.bhcXJ5.jqP025.p61V79.consent.MessageLogger;

public final class IntRangeEncoder {
    public HashMap<String, String> encodedMap;
    public String[] keys;
    public final List<Integer> ids;

    public IntRangeEncoder(@NonNull ArrayList<Integer> list) {
        // The list is kept by reference and encodeRangeList sorts it in place, so the caller's
        // list is reordered.
        this.ids = list;
        encodeRangeList();
    }

    public static String decodeKeys(HashMap<String, String> encodedMap, String[] keys) {
        StringBuilder decoded = new StringBuilder();
        // Values are joined in keys order; a key with no entry is logged and skipped rather than
        // failing.
        for (String str : keys) {
            if (encodedMap.containsKey(str)) {
                decoded.append(encodedMap.get(str));
            } else {
                MessageLogger.log(StringDecoder.decode("5mRa"), str, StringDecoder.decode("5mRg"), 6);
            }
        }
        return decoded.toString();
    }

    public final void encodeRangeList() {
        encodedMap = new HashMap<String, String>();
        String info = StringDecoder.decode("5mRU");
        encodedMap.put(info, BitEncoder.toPaddedBits(3, 6));
        String type = StringDecoder.decode("5mRd");
        encodedMap.put(type, BitEncoder.toPaddedBits(1, 6));

        int i;
        int firstConsecutiveId = 0;

        // sort in ascending order
        Collections.sort(ids);
        ArrayList<List<Integer>> sections = new ArrayList<>();

        // For [5, 1, 2, 3] the sorted list [1, 2, 3, 5] splits into [1, 2, 3] and [5]; duplicate
        // ids are not consecutive, so [2, 2] gives two single sections, and an empty list gives
        // none.
        while (firstConsecutiveId < ids.size()) {
            i = firstConsecutiveId;
            // get section which contains consecutive numbers
            while (i < ids.size() - 1 && ids.get(i) + 1 == ids.get(i + 1)) i++;
            sections.add(ids.subList(firstConsecutiveId, i + 1));
            // continue after the current section
            firstConsecutiveId = i + 1;
        }

        StringBuilder assembledString = new StringBuilder();
        assembledString.append(BitEncoder.toPaddedBits(sections.size(), 12));

        // Offsets are measured from the last id of the previous section, starting at 0: in that
        // example the range gets offset 1 and span 2, then 5 gets offset 5 - 3 = 2.
        int lastId = 0;
        for (i = 0; i < sections.size(); i++) {
            List<Integer> section = sections.get(i);
            if (section.size() == 1) {
                // single id: offset from the previous id
                int offset = section.get(0) - lastId;
                lastId = section.get(0);
                assembledString.append(StringDecoder.decode("5mRh")).append(Zeckendorf.encode(offset));
            } else {
                // range: offset of its first id, then its span
                int first = section.get(0);
                int offset = first - lastId;
                int span = section.get(section.size() - 1) - first;
                lastId = section.get(section.size() - 1);
                assembledString
                        .append(StringDecoder.decode("5mRu"))
                        .append(Zeckendorf.encode(offset))
                        .append(Zeckendorf.encode(span));
            }
        }

        String data = StringDecoder.decode("5mRH");
        encodedMap.put(data, assembledString.toString());
        // decodeKeys emits the fields in this order: header info, type, then data.
        keys = new String[]{info, type, data};
    }
}
