package adunit;

// What every ad unit has: the name it was made under, the ad unit id (the name until one is set), its price, and
// the priorities an ad list gives it.
public abstract class AdUnitBase {
    private final String name;
    private String adUnitId;
    private double price;
    private int priority = -1;
    private int secondaryPriority = -1;

    public AdUnitBase(String name) {
        this.name = name;
        this.adUnitId = name;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    // An ad list's id for the unit.
    public String getId() {
        return adUnitId;
    }

    public String getName() {
        return name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSecondaryPriority(int secondaryPriority) {
        this.secondaryPriority = secondaryPriority;
    }
}
