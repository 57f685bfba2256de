package ads.bidding;

public abstract class PriceParser {
    // Expects "<prefix>_<price>" and returns the price part, or null if it cannot be read
    public static Double parsePrice(String adNetworkAndPrice) {
        String[] splitPrice = adNetworkAndPrice.split("_");
        if (splitPrice.length != 2) {
            return null;
        }

        try {
            // With exactly two parts after the length check, the last element is the price;
            // "admob_1.5" yields 1.5.
            return Double.parseDouble(splitPrice[splitPrice.length - 1]);
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
