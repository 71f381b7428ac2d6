/*
 * Plain stand-in for the server's Tibetan <-> Chinese translation (part of the server
 * replacement; no translation engine): a small glossary, longest words first, words it lacks kept.
 */
package stubserver;

final class GlossaryStandIn {

    private static final char TSHEG = '\u0F0B';
    /** Tibetan (syllables joined by tsheg, no final one), Chinese. */
    private static final String[][] PAIRS = {
            {"བཀྲ་ཤིས་བདེ་ལེགས", "吉祥如意"}, {"ཐུགས་རྗེ་ཆེ", "谢谢"}, {"བོད་ཡིག", "藏文"}, {"རྒྱ་ཡིག", "汉文"},
            {"སློབ་གྲྭ", "学校"}, {"དཔེ་ཆ", "书"}, {"ཉི་མ", "太阳"}, {"ཟླ་བ", "月亮"}, {"ཨ་མ", "妈妈"},
            {"ཆུ", "水"}, {"མེ", "火"}, {"རི", "山"}, {"ང", "我"}};

    private GlossaryStandIn() {
    }

    /** from/to: "bod" (Tibetan) or "han" (Chinese); null for any other pair. */
    static String translate(String text, String from, String to) {
        boolean toHan = "bod".equals(from) && "han".equals(to);
        if (!toHan && !("han".equals(from) && "bod".equals(to))) {
            return null;
        }
        int src = toHan ? 0 : 1;
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            String[] hit = null;
            // Tibetan words only match whole syllables.
            if (!toHan || i == 0 || isBreak(text.charAt(i - 1))) {
                for (String[] pair : PAIRS) {
                    int end = i + pair[src].length();
                    if (text.startsWith(pair[src], i) && (hit == null || pair[src].length() > hit[src].length())
                            && (!toHan || end == text.length() || isBreak(text.charAt(end)))) {
                        hit = pair;
                    }
                }
            }
            if (hit == null) {
                out.append(text.charAt(i++));
            } else if (toHan) {
                i += hit[0].length();
                i += i < text.length() && text.charAt(i) == TSHEG ? 1 : 0;
                out.append(hit[1]);
            } else {
                i += hit[1].length();
                out.append(hit[0]).append(TSHEG);
            }
        }
        return out.toString();
    }

    private static boolean isBreak(char c) {
        return c == TSHEG || c == '\u0F0D' || c == '\u0F0E' || Character.isWhitespace(c);
    }
}
