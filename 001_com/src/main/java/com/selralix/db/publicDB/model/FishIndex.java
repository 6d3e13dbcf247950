/*
 * Describes one fish species as a JSON record mapped by Gson. It covers identification (Latin
 * name, family id, image), a habitat water code, body features (shape, tail, stripe, scales,
 * teeth, dorsal fin, spines), risk and protection data, and several size figures. Gson reads and
 * writes the fields directly, using the @SerializedName keys where given and the field names
 * otherwise. The transient id stays a local key outside the JSON. There is no logic beyond the
 * constructors and the accessors.
 */
package com.selralix.db.publicDB.model;

import com.google.gson.annotations.SerializedName;

/**
 * Does not implement Serializable, unlike Fish and FishingSpots, so it can travel as JSON but not
 * through Java object serialization.
 */
public class FishIndex {
    /**
     * transient makes Gson skip this field in both directions by default: parsed objects come with
     * a null id, and toJson never writes it. The constructors and setId are the only ways to fill
     * it.
     */
    private transient Long id;

    /**
     * 拉丁名
     */
    private String latin;

    /**
     * 科ID
     */
    @SerializedName("family_id")
    private String familyId;

    private String img;

    /**
     * 淡水1  咸水2  海水3
     */
    private Integer water;

    /**
     * 形状
     */
    private String shape;

    /**
     * 尾巴
     */
    private String tail;

    /**
     * 条纹
     */
    private String stripe;

    /**
     * 有鳞
     */
    private Boolean scaly;

    /**
     * 有牙
     */
    private Boolean tooth;

    /**
     * 背鳍
     */
    @SerializedName("dorsal_fin")
    private Integer dorsalFin;

    /**
     * 刺皮
     */
    private Boolean spine;

    /**
     * 攻击力
     */
    private Integer danger;

    /**
     * 保护等级
     */
    private String iucn;

    /**
     * 状态
     */
    private Integer status;

    /**
     * A boxed Long that stays null when the key is absent; unboxing it into a long without a null
     * check throws NullPointerException.
     */
    private Long lasttime;

    /**
     * 钓法
     */
    private String fishing;

    /**
     * 味道
     */
    private String taste;

    /**
     * 最大体长
     */
    @SerializedName("max_size")
    private Double maxSize;

    /**
     * 世界最大体长
     */
    @SerializedName("world_size")
    private Double worldSize;

    /**
     * 国家最大体长
     */
    @SerializedName("country_size")
    private Double countrySize;

    /**
     * 成年体长
     */
    @SerializedName("adult_size")
    private Double adultSize;

    /**
     * 是否为大物种
     */
    @SerializedName("gamefish")
    private int gameFish;

    /**
     * 技巧点
     */
    @SerializedName("skill_points")
    private int skillPoints;

    /**
     * 旧成年体长
     */
    @SerializedName("old_adult_size")
    private String oldAdultSize;


    /**
     * 详细体型
     */
    @SerializedName("shape_detail")
    private int shapeDetail;

    /**
     * 体型
     */
    @SerializedName("shape_type")
    private int shapeType;

    /**
     * 食用风险
     */
    @SerializedName("food_risks")
    private int foodRisks;

    /**
     * 创伤风险
     */
    @SerializedName("trauma_risks")
    private int traumaRisks;

    /**
     * Primitive ints such as this one, gameFish, skillPoints, shapeDetail, shapeType, foodRisks
     * and traumaRisks become 0 when their JSON key is missing, so 0 and absent look the same.
     */
    private int type;

    /**
     * Maps the snake_case key subtype_id. As with the other annotated fields, renaming the Java
     * field keeps the JSON unchanged, but changing the annotation string changes which key is read
     * and written.
     */
    @SerializedName("subtype_id")
    private long subtypeId;

    public FishIndex() {
    }

    /**
     * Sets only id and familyId. Every other field keeps its default: null for the boxed and
     * String fields, 0 for the primitives.
     */
    public FishIndex(Long id, String familyId) {
        this.id = id;
        this.familyId = familyId;
    }

    /**
     * Takes all 31 values by position in field order. Many of them share a type (three Booleans,
     * four adjacent Doubles, several ints), so a swapped pair compiles without error. The id set
     * here is still never written to JSON.
     */
    public FishIndex(Long id, String latin, String familyId, String img, Integer water, String shape, String tail, String stripe, Boolean scaly, Boolean tooth, Integer dorsalFin, Boolean spine, Integer danger, String iucn, Integer status, Long lasttime, String fishing, String taste, Double maxSize, Double worldSize, Double countrySize, Double adultSize, int gameFish, int skillPoints, String oldAdultSize, int shapeDetail, int shapeType, int foodRisks, int traumaRisks, int type, long subtypeId) {
        this.id = id;
        this.latin = latin;
        this.familyId = familyId;
        this.img = img;
        this.water = water;
        this.shape = shape;
        this.tail = tail;
        this.stripe = stripe;
        this.scaly = scaly;
        this.tooth = tooth;
        this.dorsalFin = dorsalFin;
        this.spine = spine;
        this.danger = danger;
        this.iucn = iucn;
        this.status = status;
        this.lasttime = lasttime;
        this.fishing = fishing;
        this.taste = taste;
        this.maxSize = maxSize;
        this.worldSize = worldSize;
        this.countrySize = countrySize;
        this.adultSize = adultSize;
        this.gameFish = gameFish;
        this.skillPoints = skillPoints;
        this.oldAdultSize = oldAdultSize;
        this.shapeDetail = shapeDetail;
        this.shapeType = shapeType;
        this.foodRisks = foodRisks;
        this.traumaRisks = traumaRisks;
        this.type = type;
        this.subtypeId = subtypeId;
    }

    public long getSubtypeId() {
        return subtypeId;
    }

    public void setSubtypeId(long subtypeId) {
        this.subtypeId = subtypeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLatin() {
        return latin;
    }

    public void setLatin(String latin) {
        this.latin = latin;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Returns the boxed value as stored, so null is possible; check for null before comparing it
     * with the water codes or unboxing it.
     */
    public Integer getWater() {
        return water;
    }

    public void setWater(Integer water) {
        this.water = water;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getTail() {
        return tail;
    }

    public void setTail(String tail) {
        this.tail = tail;
    }

    public String getStripe() {
        return stripe;
    }

    public void setStripe(String stripe) {
        this.stripe = stripe;
    }

    /**
     * Boolean rather than boolean, so scaly, tooth and spine each have three states: true, false,
     * and null when the key was absent.
     */
    public Boolean getScaly() {
        return scaly;
    }

    public void setScaly(Boolean scaly) {
        this.scaly = scaly;
    }

    public Boolean getTooth() {
        return tooth;
    }

    public void setTooth(Boolean tooth) {
        this.tooth = tooth;
    }

    public Integer getDorsalFin() {
        return dorsalFin;
    }

    public void setDorsalFin(Integer dorsalFin) {
        this.dorsalFin = dorsalFin;
    }

    public Boolean getSpine() {
        return spine;
    }

    public void setSpine(Boolean spine) {
        this.spine = spine;
    }

    public Integer getDanger() {
        return danger;
    }

    public void setDanger(Integer danger) {
        this.danger = danger;
    }

    public String getIucn() {
        return iucn;
    }

    public void setIucn(String iucn) {
        this.iucn = iucn;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getLasttime() {
        return lasttime;
    }

    public void setLasttime(Long lasttime) {
        this.lasttime = lasttime;
    }

    public String getFishing() {
        return fishing;
    }

    public void setFishing(String fishing) {
        this.fishing = fishing;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public Double getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Double maxSize) {
        this.maxSize = maxSize;
    }

    public Double getWorldSize() {
        return worldSize;
    }

    public void setWorldSize(Double worldSize) {
        this.worldSize = worldSize;
    }

    public Double getCountrySize() {
        return countrySize;
    }

    public void setCountrySize(Double countrySize) {
        this.countrySize = countrySize;
    }

    public Double getAdultSize() {
        return adultSize;
    }

    public void setAdultSize(Double adultSize) {
        this.adultSize = adultSize;
    }

    public int getGameFish() {
        return gameFish;
    }

    public void setGameFish(int gameFish) {
        this.gameFish = gameFish;
    }

    public int getSkillPoints() {
        return skillPoints;
    }

    public void setSkillPoints(int skillPoints) {
        this.skillPoints = skillPoints;
    }

    /**
     * Returns the raw string with no parsing to a number here, unlike Fish, which stores this size
     * as a double.
     */
    public String getOldAdultSize() {
        return oldAdultSize;
    }

    public void setOldAdultSize(String oldAdultSize) {
        this.oldAdultSize = oldAdultSize;
    }

    public int getShapeDetail() {
        return shapeDetail;
    }

    public void setShapeDetail(int shapeDetail) {
        this.shapeDetail = shapeDetail;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public int getFoodRisks() {
        return foodRisks;
    }

    public void setFoodRisks(int foodRisks) {
        this.foodRisks = foodRisks;
    }

    public int getTraumaRisks() {
        return traumaRisks;
    }

    public void setTraumaRisks(int traumaRisks) {
        this.traumaRisks = traumaRisks;
    }
}
