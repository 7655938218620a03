// Stand-in for the payment SDK's attestation library (not rebuilt here): the integrity request manager, as a type only.
package com.stripe.attestation;

public interface IntegrityRequestManager {
}
