// Stand-in for the Baidu OCR SDK's IDCardResult (not served from Maven Central): the fields read
// from an identity card photo. Fields that were not read hold a Word with empty text.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final String idCardSide;
    private final int imageWidth;
    private final int imageHeight;
    private final int direction;
    private final Word name;
    private final Word gender;
    private final Word ethnic;
    private final Word birthday;
    private final Word address;
    private final Word idNumber;
    private final Word issueAuthority;
    private final Word signDate;
    private final Word expiryDate;

    public IDCardResult(String idCardSide, int imageWidth, int imageHeight, int direction,
                        Word name, Word gender, Word ethnic, Word birthday, Word address, Word idNumber,
                        Word issueAuthority, Word signDate, Word expiryDate) {
        this.idCardSide = idCardSide;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.direction = direction;
        this.name = name;
        this.gender = gender;
        this.ethnic = ethnic;
        this.birthday = birthday;
        this.address = address;
        this.idNumber = idNumber;
        this.issueAuthority = issueAuthority;
        this.signDate = signDate;
        this.expiryDate = expiryDate;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /** Rotation of the card in the image, in quarter turns clockwise. */
    public int getDirection() {
        return direction;
    }

    public Word getName() {
        return name;
    }

    public Word getGender() {
        return gender;
    }

    public Word getEthnic() {
        return ethnic;
    }

    public Word getBirthday() {
        return birthday;
    }

    public Word getAddress() {
        return address;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getIssueAuthority() {
        return issueAuthority;
    }

    public Word getSignDate() {
        return signDate;
    }

    public Word getExpiryDate() {
        return expiryDate;
    }
}
