package armodel;

/**
 * The 3D model an AR ad shows; the AR views take it and leave it unread.
 */
public class ArModel {
}
