// Stand-in for the PDF SDK's signature store (not in the first commit): the signatures the user keeps.
package com.pspdfkit.framework;

import java.util.List;

public interface SignatureStore {
    void addSignature(Signature signature);

    void setSignatures(List<Signature> signatures);

    List<Signature> getSignatures();
}
