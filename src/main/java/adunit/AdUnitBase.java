package adunit;

// What every ad unit has: the name it was made under, its price, and the priorities an ad list gives it.
public abstract class AdUnitBase {
    private final String name;
    private double price;
    private int priority = -1;
    private int secondaryPriority = -1;

    public AdUnitBase(String name) {
        this.name = name;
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
