package common.support.helper.util;

import com.symevan.emv.EMVApp;
import com.symevan.emv.EMVCapk;
import com.symevan.emv.EMVParam;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static String labelValue(String label, String value) {
        return label + value;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static void setMatchFlags(EMVApp app, byte selFlag, byte priority, byte targetPer, byte maxTargetPer) {
        app.setSelFlag(selFlag);
        app.setPriority(priority);
        app.setTargetPer(targetPer);
        app.setMaxTargetPer(maxTargetPer);
    }

    public static void setLimits(EMVApp app, byte floorLimitCheck, int floorLimit, int threshold, String tacDenial) {
        app.setFloorLimitCheck(floorLimitCheck);
        app.setFloorLimit(floorLimit);
        app.setThreshold(threshold);
        app.setTACDenial(tacDenial);
    }

    public static void setRiskParams(EMVApp app, String tacOnline, String tacDefault, String acquierId, String dDOL) {
        app.setTACOnline(tacOnline);
        app.setTACDefault(tacDefault);
        app.setAcquierId(acquierId);
        app.setDDOL(dDOL);
    }

    public static void setCapkKey(EMVCapk capk, String rid, byte keyId, String modul, String exponent) {
        capk.setRID(rid);
        capk.setKeyID(keyId);
        capk.setModul(modul);
        capk.setExponent(exponent);
    }

    // finishes one key of a chain and starts the next
    public static EMVCapk chainCapk(EMVCapk capk, String expDate, String checkSum, EMVParam param, EMVCapk added) {
        capk.setExpDate(expDate);
        capk.setCheckSum(checkSum);
        param.addCapk(added);
        return new EMVCapk();
    }
}
