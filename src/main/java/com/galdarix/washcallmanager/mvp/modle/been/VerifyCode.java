package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * Data of the verification answers. The screens read only retCode and retInfo of the envelope, so
 * it holds no fields; the data must be null or a JSON object.
 */
public class VerifyCode {
}
