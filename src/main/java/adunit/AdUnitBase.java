package adunit;

// What every ad unit has: the name it was made under and its price.
public abstract class AdUnitBase {
    private final String name;
    private double price;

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
}
