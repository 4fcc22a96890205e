package obsania.wallet;

interface PhoneContactColumns {
    String[] phoneProjection = new String[]{
            "data1",
            "is_primary"
    };
}
