package com.example.diqee.diqeenet.APP.Utils;

/**
 * purpose：the name some screens use for Utils.getInstance().startActivity(Activity, Class)
 */
public class IntentUtils extends Utils {
}
