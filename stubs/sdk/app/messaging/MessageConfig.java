package app.messaging;

/**
 * Stand-in for the messaging configuration a PayloadEnvelope carries; nothing in the tree reads it.
 */
public class MessageConfig {
}
