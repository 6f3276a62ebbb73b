/*
 * Holds one named collection of measurement values: mostly doubles, plus a few strings, an int
 * index and an active flag. It computes nothing, and each setter stores its argument unchecked, so
 * negative, NaN or infinite values are kept as given. Only width, height, weight, speed, pressure,
 * temperature, volume, depth, offset, floor, delta and title can be read back through getters. Any
 * value not yet set reads as Java's default: 0.0, 0, false or null.
 */
package unnamed;

public class MeasurementSet {

    private String vendorName;
    private String regionName;
    private String tagLabel;
    private double cycleTime;
    private String title;
    private double width;
    private double height;
    private double depth;
    private double weight;
    private double speed;
    private double pressure;
    private double temperature;
    private double volume;

    private double mass;
    private double density;
    private double capacity;
    private double offset;
    private String label;
    private String caption;
    /**
     * The explicit 0.0, 0 and false initializers match what Java assigns anyway, so these fields
     * start exactly like the uninitialized doubles above.
     */
    private double limit = 0.0;
    private double ceiling = 0.0;
    private double floor = 0.0;
    private int index = 0;
    private double lift = 0.0;
    private double rate = 0.0;
    private double ratio = 0.0;
    private double gain = 0.0;
    private double bias = 0.0;
    private double delta = 0.0;
    private double alpha = 0.0;
    private double beta = 0.0;
    private double gamma = 0.0;
    private double omega = 0.0;
    private double theta = 0.0;
    private double phi = 0.0;
    private double sigma = 0.0;
    private double tau = 0.0;
    private double kappa = 0.0;
    private double eta = 0.0;
    private double mu = 0.0;
    private double nu = 0.0;
    private double xi = 0.0;
    private double rho = 0.0;
    private double chi = 0.0;
    private double psi = 0.0;
    private double zeta = 0.0;
    private double muLevel = 0.0;
    private double iota = 0.0;
    private double upsilon = 0.0;

    private double pi = 0.0;

    private double phase = 0.0;
    private double period = 0.0;
    private double frequency = 0.0;
    private double amplitude = 0.0;
    private double scale = 0.0;
    private double slope = 0.0;
    private double margin = 0.0;
    private double leftEdge = 0.0;
    private double rightEdge = 0.0;
    private double topEdge = 0.0;
    private double bottomEdge = 0.0;

    private double startTime = 0.0;
    private double endTime = 0.0;
    private double spanTime = 0.0;
    private double pauseTime = 0.0;
    private double baseLine = 0.0;
    private double peakLevel = 0.0;
    private double troughLevel = 0.0;
    private double lowCut = 0.0;
    private double highCut = 0.0;

    private double midPoint = 0.0;
    private double dropRate = 0.0;
    private double riseRate = 0.0;
    private double holdTime = 0.0;
    private double decayTime = 0.0;
    private double offsetX = 0.0;
    private double offsetY = 0.0;
    private boolean active = false;

    /**
     * Set only by the constructor. It is separate from title, which stays null until setTitle is
     * called.
     */
    private String name;

    /**
     * Takes only the name and leaves every other value at its default, so a fresh instance returns
     * 0.0 from each numeric getter and null from getTitle.
     */
    public MeasurementSet(String name) {
        this.name = name;
    }

    public void setAlpha(double value) {
        sigma = value;
    }

    public void setBeta(double value) {
        tau = value;
    }

    public void setGamma(double value) {
        kappa = value;
    }

    public void setOmega(double value) {
        mu = value;
    }

    public void setTheta(double value) {
        nu = value;
    }

    public void setPhi(double value) {
        xi = value;
    }

    public void setSigma(double value) {
        rho = value;
    }

    public void setTau(double value) {
        chi = value;
    }

    public void setKappa(double value) {
        psi = value;
    }

    public void setZeta(double value) {
        zeta = value;
    }

    public void setMu(double value) {
        muLevel = value;
    }

    public void setNu(double value) {
        iota = value;
    }

    public void setXi(double value) {
        upsilon = value;
    }

    public void setRho(double value) {
        pi = value;
    }

    public void setChi(double value) {
        phase = value;
    }

    public void setPsi(double value) {
        period = value;
    }

    public void setFrequency(double value) {
        frequency = value;
    }

    public void setAmplitude(double value) {
        this.amplitude = value;
    }

    public void setIota(double value) {
        this.scale = value;
    }

    public void setUpsilon(double value) {
        this.slope = value;
    }

    public void setPi(double value) {
        this.margin = value;
    }

    /**
     * The four edges are stored separately, with no check that left is at most right or that top
     * and bottom are in any order.
     */
    public void setLeftEdge(double value) {
        this.leftEdge = value;
    }

    public void setRightEdge(double value) {
        this.rightEdge = value;
    }

    public void setTopEdge(double value) {
        this.topEdge = value;
    }

    public void setBottomEdge(double value) {
        this.bottomEdge = value;
    }

    public void setCycleTime(double value) {
        this.cycleTime = value;
    }

    public String getTitle() {
        return title;
    }

    public void setOffsetX(double value) {
        this.offsetX = value;
    }


    /**
     * Accepts any int, including negatives. The field starts at 0.
     */
    public void setIndex(int value) {
        this.index = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * The flag starts false and changes only here.
     */
    public void setActive(boolean value) {
        this.active = value;
    }

    public void setCapacity(double value) {
        this.capacity = value;
    }

    /**
     * Start, end and span times are independent fields. spanTime is not derived from the other
     * two, and an end earlier than the start is accepted.
     */
    public void setStartTime(double value) {
        this.startTime = value;
    }

    public void setEndTime(double value) {
        this.endTime = value;
    }

    public void setSpanTime(double value) {
        this.spanTime = value;
    }

    public void setPauseTime(double value) {

        this.pauseTime = value;
    }

    public void setOffset(double value) {

        this.offset = value;
    }

    public void setDepth(double value) {

        this.depth = value;
    }

    public void setBaseLine(double value) {

        this.baseLine = value;
    }

    public void setPeakLevel(double value) {

        this.peakLevel = value;
    }

    public void setTroughLevel(double value) {

        this.troughLevel = value;
    }

    /**
     * lowCut and highCut are never compared, so an inverted pair is stored as given.
     */
    public void setLowCut(double value) {

        this.lowCut = value;
    }

    public void setHighCut(double value) {

        this.highCut = value;
    }

    public void setMidPoint(double value) {

        this.midPoint = value;
    }

    public void setDropRate(double value) {

        this.dropRate = value;
    }

    public void setRiseRate(double value) {
        this.riseRate = value;
    }

    public void setHoldTime(double value) {
        this.holdTime = value;
    }

    public void setDecayTime(double value) {
        this.decayTime = value;
    }

    /**
     * Returns exactly what setWidth stored, with no unit conversion. Each numeric getter below
     * works the same way, reading the field written by its own matching setter.
     */
    public double getWidth() {

        return width;
    }

    public void setOffsetY(double value) {

        this.offsetY = value;
    }

    public void setLabel(String value) {

        this.label = value;
    }

    public double getHeight() {

        return height;
    }

    public void setWidth(double value) {

        this.width = value;
    }

    public void setCaption(String value) {

        this.caption = value;
    }

    public double getWeight() {

        return weight;
    }

    public void setHeight(double value) {

        this.height = value;
    }

    public void setVendorName(String value) {
        vendorName = value;
    }

    public double getSpeed() {

        return speed;
    }

    public void setRegionName(String value) {
        regionName = value;
    }

    public void setWeight(double value) {

        this.weight = value;
    }

    public double getPressure() {

        return pressure;
    }

    public void setTagLabel(String value) {

        this.tagLabel = value;
    }

    public void setSpeed(double value) {

        this.speed = value;
    }

    public double getTemperature() {

        return temperature;
    }

    public void setPressure(double value) {

        this.pressure = value;
    }

    public double getVolume() {

        return volume;
    }

    public void setTemperature(double value) {

        this.temperature = value;
    }

    public double getFloor() {

        return floor;
    }

    public void setVolume(double value) {
        this.volume = value;
    }

    public double getDelta() {
        return delta;
    }

    public void setMass(double value) {

        this.mass = value;
    }

    public double getOffset() {

        return offset;
    }

    public void setDensity(double value) {

        this.density = value;
    }

    public double getDepth() {

        return depth;
    }

    /**
     * Limit, ceiling and floor are stored independently and nothing orders them, so a floor above
     * the ceiling is accepted.
     */
    public void setLimit(double value) {

        this.limit = value;
    }

    public void setCeiling(double value) {
        this.ceiling = value;
    }


    public void setFloor(double value) {
        this.floor = value;
    }


    public void setLift(double value) {
        this.lift = value;
    }


    public void setRate(double value) {
        this.rate = value;
    }

    public void setRatio(double value) {
        this.ratio = value;
    }

    public void setGain(double value) {
        this.gain = value;
    }

    public void setBias(double value) {
        this.bias = value;
    }

    public void setDelta(double value) {
        this.delta = value;
    }

    public void setAlpha2(double value) {
        this.alpha = value;
    }

    public void setBeta2(double value) {
        this.beta = value;
    }

    public void setGamma2(double value) {
        this.gamma = value;
    }

    public void setOmega2(double value) {
        this.omega = value;
    }

    public void setTheta2(double value) {
        this.theta = value;
    }

    public void setPhi2(double value) {
        this.phi = value;
    }
}
