package app.common;

/**
 * Writes an income amount in English words in the Indian way of grouping (crore, lakh,
 * thousand, hundred), e.g. 150000 gives "One Lakh Fifty Thousand". The income screens show it
 * beside the amount and send it with the application.
 */
public class NumberWords {

    private static final String[] UNITS = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
            "Seventeen", "Eighteen", "Nineteen"};

    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
            "Seventy", "Eighty", "Ninety"};

    /**
     * 0 gives "Zero"; a negative amount is written with "Minus" before it.
     */
    public static String toWords(int number) {
        if (number == 0) {
            return "Zero";
        }
        long n = number;
        StringBuilder words = new StringBuilder();
        if (n < 0) {
            words.append("Minus ");
            n = -n;
        }
        long crore = n / 10000000;
        n = n % 10000000;
        if (crore > 0) {
            // An int reaches at most 214 crore, e.g. "Two Hundred Fourteen Crore".
            words.append(belowThousand((int) crore));
            words.append(" Crore ");
        }
        int lakh = (int) (n / 100000);
        n = n % 100000;
        if (lakh > 0) {
            words.append(belowHundred(lakh)).append(" Lakh ");
        }
        int thousand = (int) (n / 1000);
        n = n % 1000;
        if (thousand > 0) {
            words.append(belowHundred(thousand)).append(" Thousand ");
        }
        if (n > 0) {
            words.append(belowThousand((int) n));
        }
        return words.toString().trim();
    }

    private static String belowThousand(int n) {
        StringBuilder words = new StringBuilder();
        if (n >= 100) {
            words.append(UNITS[n / 100]).append(" Hundred ");
            n = n % 100;
        }
        if (n > 0) {
            words.append(belowHundred(n));
        }
        return words.toString().trim();
    }

    private static String belowHundred(int n) {
        if (n < 20) {
            return UNITS[n];
        }
        return (TENS[n / 10] + " " + UNITS[n % 10]).trim();
    }
}
