/*
 * Stand-in for libJNIEMV, the native EMV kernel behind com.symevan.emv.EMVHandler, which cannot
 * be had. A plain contact EMV kernel: application selection from the terminal's AID list,
 * GET PROCESSING OPTIONS, READ RECORD, terminal risk and action analysis, and the two
 * GENERATE AC. Offline data authentication (RSA) is not performed: it is marked so in the TVR,
 * and issuer scripts are not run. Card commands are exchanged with EMVHandler's ApduExchangeTask
 * thread through getApduCommand/setApduResult. Results are EMVConstants' values, written to the
 * handler's int field "status".
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* as in EMVConstants.java */
#define STATUS_OK 0
#define EMV_ERROR (-1)
#define EMV_RESELECT_APP (-3)
#define EMV_DENIAL (-4)
#define EMV_RSP_ERR (-6)
#define ICC_RSP_6985 (-7)
#define EMV_CVM_OFF_PLAIN_PIN 2
#define ONLINE_APPROVE 0
#define PART_MATCH 0
#define AC_AAC 0x00
#define AC_TC 0x40
#define AC_ARQC 0x80

typedef struct { unsigned tag; int len; unsigned char val[256]; } tlv_t;
typedef struct {
    unsigned char aid[16]; int aidlen; int selflag; long floorlimit;
    unsigned char tac_denial[5], tac_online[5], tac_default[5], version[2]; int verlen;
} app_t;
typedef struct { unsigned char name[16]; int namelen; int app; int priority; int has_priority; char label[17]; } cand_t;

static tlv_t store[160];
static int nstore;
static app_t apps[32];
static int napps;
static cand_t cands[16];
static int ncands;
static int selected = -1;

/* ---------- data store ---------- */

static tlv_t *find(unsigned tag) {
    for (int i = 0; i < nstore; i++) if (store[i].tag == tag) return &store[i];
    return NULL;
}

static void put(unsigned tag, const unsigned char *val, int len) {
    tlv_t *t = find(tag);
    if (!t) {
        if (nstore == (int) (sizeof store / sizeof store[0]) || len > 256) return;
        t = &store[nstore++];
        t->tag = tag;
    }
    if (len > 256) len = 256;
    memcpy(t->val, val, len);
    t->len = len;
}

static int hex2bin(const char *hex, unsigned char *out, int max) {
    int n = 0;
    for (; hex[0] && hex[1] && n < max; hex += 2) {
        unsigned v;
        if (sscanf(hex, "%2x", &v) != 1) break;
        out[n++] = (unsigned char) v;
    }
    return n;
}

static void bin2hex(const unsigned char *in, int len, char *out) {
    for (int i = 0; i < len; i++) sprintf(out + 2 * i, "%02x", in[i]);
    out[2 * len] = 0;
}

static void put_hex(unsigned tag, const char *hex) {
    unsigned char buf[256];
    if (hex) put(tag, buf, hex2bin(hex, buf, sizeof buf));
}

/* an amount in minor units as 6 bytes of BCD */
static void put_amount(unsigned tag, long long amount) {
    unsigned char bcd[6];
    for (int i = 5; i >= 0; i--) {
        bcd[i] = (unsigned char) ((amount % 10) | ((amount / 10 % 10) << 4));
        amount /= 100;
    }
    put(tag, bcd, 6);
}

static long long bcd_value(const tlv_t *t) {
    long long v = 0;
    for (int i = 0; t && i < t->len; i++) v = v * 100 + (t->val[i] >> 4) * 10 + (t->val[i] & 0x0f);
    return v;
}

static void set_bit(unsigned tag, int byte, unsigned char bit) {
    tlv_t *t = find(tag);
    if (t && byte < t->len) t->val[byte] |= bit;
}

/* BER-TLV: primitive objects go to the store, constructed ones are opened */
static int parse_tlv(const unsigned char *p, int len) {
    int i = 0;
    while (i < len) {
        if (p[i] == 0x00 || p[i] == 0xff) { i++; continue; }
        unsigned tag = p[i];
        int constructed = p[i] & 0x20;
        if ((p[i++] & 0x1f) == 0x1f) {
            do { if (i >= len) return -1; tag = (tag << 8) | p[i]; } while (p[i++] & 0x80);
        }
        if (i >= len) return -1;
        int l = p[i++];
        if (l == 0x81) { if (i >= len) return -1; l = p[i++]; }
        else if (l == 0x82) { if (i + 1 >= len) return -1; l = (p[i] << 8) | p[i + 1]; i += 2; }
        else if (l > 0x7f) return -1;
        if (i + l > len) return -1;
        if (constructed) { if (parse_tlv(p + i, l) < 0) return -1; }
        else put(tag, p + i, l);
        i += l;
    }
    return 0;
}

/* data for a data object list (PDOL, CDOL1/2): each value from the store, zero-filled */
static int build_dol(const tlv_t *dol, unsigned char *out) {
    int n = 0, i = 0;
    while (dol && i < dol->len) {
        unsigned tag = dol->val[i];
        if ((dol->val[i++] & 0x1f) == 0x1f) {
            do { tag = (tag << 8) | dol->val[i]; } while (dol->val[i++] & 0x80 && i < dol->len);
        }
        if (i >= dol->len) break;
        int l = dol->val[i++];
        tlv_t *t = find(tag);
        memset(out + n, 0, l);
        if (t) memcpy(out + n, t->val, t->len < l ? t->len : l);
        n += l;
    }
    return n;
}

/* ---------- card exchange with ApduExchangeTask ---------- */

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t cv = PTHREAD_COND_INITIALIZER;
static unsigned char c_head[4], c_data[256], r_data[258];
static int c_len, c_le, c_pending, r_ready, r_len, r_sw, finished;

/* sends one command APDU; returns SW1SW2, or 0 when no reply came */
static int exchange(const unsigned char *head, const unsigned char *data, int len, int le,
                    unsigned char *out, int *outlen) {
    pthread_mutex_lock(&mu);
    memcpy(c_head, head, 4);
    if (len > 0) memcpy(c_data, data, len);
    c_len = len;
    c_le = le;
    c_pending = 1;
    r_ready = 0;
    pthread_cond_broadcast(&cv);
    while (!r_ready && !finished) pthread_cond_wait(&cv, &mu);
    int sw = r_ready ? r_sw : 0;
    if (out) { memcpy(out, r_data, r_len); *outlen = r_len; }
    r_ready = 0;
    pthread_mutex_unlock(&mu);
    return sw;
}

static void set_status(JNIEnv *env, jobject thiz, int status) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    (*env)->SetIntField(env, thiz, (*env)->GetFieldID(env, cls, "status", "I"), status);
}

static jstring get_string(JNIEnv *env, jobject obj, const char *name, char *buf, int max) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jstring s = (jstring) (*env)->GetObjectField(env, obj, (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;"));
    buf[0] = 0;
    if (s) {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(buf, max, "%s", c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    return s;
}

static void put_field(JNIEnv *env, jobject obj, const char *name, unsigned tag) {
    char buf[600];
    if (get_string(env, obj, name, buf, sizeof buf)) put_hex(tag, buf);
}

static jbyte get_byte(JNIEnv *env, jobject obj, const char *name) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    return (*env)->GetByteField(env, obj, (*env)->GetFieldID(env, cls, name, "B"));
}

JNIEXPORT jobject JNICALL Java_com_symevan_emv_EMVHandler_getApduCommand(JNIEnv *env, jobject thiz) {
    unsigned char head[4], data[256];
    int len, le;
    pthread_mutex_lock(&mu);
    while (!c_pending && !finished) pthread_cond_wait(&cv, &mu);
    if (!c_pending) { pthread_mutex_unlock(&mu); return NULL; }
    c_pending = 0;
    memcpy(head, c_head, 4);
    memcpy(data, c_data, c_len);
    len = c_len;
    le = c_le;
    pthread_mutex_unlock(&mu);

    jclass cls = (*env)->FindClass(env, "com/symevan/emv/Apdu_Send");
    jobject send = (*env)->AllocObject(env, cls);
    jbyteArray h = (*env)->NewByteArray(env, 4);
    (*env)->SetByteArrayRegion(env, h, 0, 4, (jbyte *) head);
    (*env)->SetObjectField(env, send, (*env)->GetFieldID(env, cls, "command", "[B"), h);
    if (len > 0) {
        jbyteArray d = (*env)->NewByteArray(env, len);
        (*env)->SetByteArrayRegion(env, d, 0, len, (jbyte *) data);
        (*env)->SetObjectField(env, send, (*env)->GetFieldID(env, cls, "dataIn", "[B"), d);
    }
    (*env)->SetIntField(env, send, (*env)->GetFieldID(env, cls, "le", "I"), le);
    return send;
}

JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_setApduResult(JNIEnv *env, jobject thiz, jobject resp) {
    jclass cls = (*env)->GetObjectClass(env, resp);
    jbyteArray d = (jbyteArray) (*env)->GetObjectField(env, resp, (*env)->GetFieldID(env, cls, "dataOut", "[B"));
    int sw1 = (*env)->GetIntField(env, resp, (*env)->GetFieldID(env, cls, "sw1", "I"));
    int sw2 = (*env)->GetIntField(env, resp, (*env)->GetFieldID(env, cls, "sw2", "I"));
    pthread_mutex_lock(&mu);
    r_len = d ? (*env)->GetArrayLength(env, d) : 0;
    if (r_len > (int) sizeof r_data) r_len = sizeof r_data;
    if (r_len > 0) (*env)->GetByteArrayRegion(env, d, 0, r_len, (jbyte *) r_data);
    r_sw = (sw1 << 8) | sw2;
    r_ready = 1;
    pthread_cond_broadcast(&cv);
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_finishExchangeAPDU(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&mu);
    finished = 1;
    c_pending = 0;
    pthread_cond_broadcast(&cv);
    pthread_mutex_unlock(&mu);
}

/* ---------- kernel set-up ---------- */

JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_kernelInit(JNIEnv *env, jobject thiz, jobject param, jobject data) {
    nstore = napps = ncands = 0;
    selected = -1;
    put_field(env, param, "merchName", 0x9f4e);
    put_field(env, param, "merchCateCode", 0x9f15);
    put_field(env, param, "merchId", 0x9f16);
    put_field(env, param, "termId", 0x9f1c);
    put_field(env, param, "capability", 0x9f33);
    put_field(env, param, "exCapability", 0x9f40);
    put_field(env, param, "countryCode", 0x9f1a);
    put_field(env, param, "transCurrCode", 0x5f2a);
    put_field(env, param, "termIFDSn", 0x9f1e);
    unsigned char b = (unsigned char) get_byte(env, param, "terminalType");
    put(0x9f35, &b, 1);
    b = (unsigned char) get_byte(env, param, "transCurrExp");
    put(0x5f36, &b, 1);

    jclass cls = (*env)->GetObjectClass(env, data);
    put_amount(0x9f02, (*env)->GetLongField(env, data, (*env)->GetFieldID(env, cls, "authAmnt", "J")));
    put_amount(0x9f03, (*env)->GetLongField(env, data, (*env)->GetFieldID(env, cls, "otherAmnt", "J")));
    put_field(env, data, "transDate", 0x9a);
    put_field(env, data, "transTime", 0x9f21);
    b = (unsigned char) get_byte(env, data, "transType");
    put(0x9c, &b, 1);

    unsigned char un[4], zero[5] = {0};
    srand((unsigned) time(NULL) ^ (unsigned) clock());
    for (int i = 0; i < 4; i++) un[i] = (unsigned char) rand();
    put(0x9f37, un, 4);
    put(0x95, zero, 5);
    put(0x9b, zero, 2);
}

JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_addApp(JNIEnv *env, jobject thiz, jobject app) {
    if (napps == (int) (sizeof apps / sizeof apps[0])) return;
    app_t *a = &apps[napps];
    char buf[64];
    memset(a, 0, sizeof *a);
    get_string(env, app, "aid", buf, sizeof buf);
    a->aidlen = hex2bin(buf, a->aid, sizeof a->aid);
    a->selflag = get_byte(env, app, "selFlag");
    jclass cls = (*env)->GetObjectClass(env, app);
    a->floorlimit = (*env)->GetIntField(env, app, (*env)->GetFieldID(env, cls, "floorLimit", "I"));
    get_string(env, app, "tacDenial", buf, sizeof buf);
    hex2bin(buf, a->tac_denial, 5);
    get_string(env, app, "tacOnline", buf, sizeof buf);
    hex2bin(buf, a->tac_online, 5);
    get_string(env, app, "tacDefault", buf, sizeof buf);
    hex2bin(buf, a->tac_default, 5);
    get_string(env, app, "version", buf, sizeof buf);
    a->verlen = hex2bin(buf, a->version, 2);
    if (a->aidlen > 0) napps++;
}

/* the keys are taken, but offline data authentication is not performed by this stand-in */
JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_addCapk(JNIEnv *env, jobject thiz, jobject capk) {
    set_status(env, thiz, STATUS_OK);
}

JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_addRevoc(JNIEnv *env, jobject thiz, jobject revoc) {
    set_status(env, thiz, STATUS_OK);
}

/* ---------- the transaction ---------- */

static const unsigned char SELECT[4] = {0x00, 0xa4, 0x04, 0x00};

JNIEXPORT jobject JNICALL Java_com_symevan_emv_EMVHandler_appSelect(JNIEnv *env, jobject thiz, jint slot) {
    pthread_mutex_lock(&mu);
    finished = 0;
    pthread_mutex_unlock(&mu);
    ncands = 0;
    int status = STATUS_OK;
    unsigned char resp[258];
    int rlen;
    for (int i = 0; i < napps && ncands < (int) (sizeof cands / sizeof cands[0]); i++) {
        int sw = exchange(SELECT, apps[i].aid, apps[i].aidlen, 0, resp, &rlen);
        if (sw == 0) { status = EMV_ERROR; break; }
        if (sw != 0x9000) continue;
        int saved = nstore;
        if (parse_tlv(resp, rlen) < 0) { nstore = saved; continue; }
        tlv_t *df = find(0x84), *label = find(0x50), *prio = find(0x87);
        int match = df && (df->len == apps[i].aidlen
                           || (apps[i].selflag == PART_MATCH && df->len > apps[i].aidlen))
                    && memcmp(df->val, apps[i].aid, apps[i].aidlen) == 0;
        if (match) {
            cand_t *c = &cands[ncands++];
            memset(c, 0, sizeof *c);
            memcpy(c->name, df->val, df->len);
            c->namelen = df->len;
            c->app = i;
            c->has_priority = prio != NULL;
            c->priority = prio ? prio->val[0] : 0;
            for (int k = 0; label && k < label->len && k < 16; k++)
                c->label[k] = (label->val[k] >= 0x20 && label->val[k] < 0x7f && label->val[k] != '"'
                               && label->val[k] != '\\') ? (char) label->val[k] : '?';
        }
        nstore = saved; /* the FCI is read again at final selection */
    }
    if (status == STATUS_OK && ncands == 0) status = EMV_ERROR;
    set_status(env, thiz, status);

    jclass list_cls = (*env)->FindClass(env, "java/util/ArrayList");
    jobject list = (*env)->NewObject(env, list_cls, (*env)->GetMethodID(env, list_cls, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, list_cls, "add", "(Ljava/lang/Object;)Z");
    for (int i = 0; i < ncands; i++) {
        char aid[40], json[160];
        bin2hex(cands[i].name, cands[i].namelen, aid);
        snprintf(json, sizeof json, "{\"aid\":\"%s\",\"label\":\"%s\",\"priority\":%d,\"priorityExistFlg\":%d}",
                 aid, cands[i].label, cands[i].priority, cands[i].has_priority);
        jstring s = (*env)->NewStringUTF(env, json);
        (*env)->CallBooleanMethod(env, list, add, s);
        (*env)->DeleteLocalRef(env, s);
    }
    return list;
}

JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_finalSelect(JNIEnv *env, jobject thiz, jint index) {
    unsigned char resp[258];
    int rlen;
    if (index < 0 || index >= ncands) { set_status(env, thiz, EMV_ERROR); return; }
    int sw = exchange(SELECT, cands[index].name, cands[index].namelen, 0, resp, &rlen);
    if (sw == 0) { set_status(env, thiz, EMV_ERROR); return; }
    if (sw != 0x9000 || parse_tlv(resp, rlen) < 0) { set_status(env, thiz, EMV_RESELECT_APP); return; }
    selected = index;
    put(0x4f, cands[index].name, cands[index].namelen);
    set_status(env, thiz, STATUS_OK);
}

JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_getFinalApp(JNIEnv *env, jobject thiz) {
    if (selected < 0) { set_status(env, thiz, EMV_ERROR); return; }
    app_t *a = &apps[cands[selected].app];
    unsigned char fl[4] = {(unsigned char) (a->floorlimit >> 24), (unsigned char) (a->floorlimit >> 16),
                           (unsigned char) (a->floorlimit >> 8), (unsigned char) a->floorlimit};
    put(0x9f06, a->aid, a->aidlen);
    put(0x9f1b, fl, 4);
    if (a->verlen) put(0x9f09, a->version, a->verlen);
    set_status(env, thiz, STATUS_OK);
}

JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_getProcessOption(JNIEnv *env, jobject thiz) {
    static const unsigned char GPO[4] = {0x80, 0xa8, 0x00, 0x00};
    unsigned char data[256], resp[258];
    int rlen, n = build_dol(find(0x9f38), data + 2);
    data[0] = 0x83;
    data[1] = (unsigned char) n;
    int sw = exchange(GPO, data, n + 2, 0, resp, &rlen);
    if (sw == 0x6985) { set_status(env, thiz, ICC_RSP_6985); return; }
    if (sw != 0x9000) { set_status(env, thiz, EMV_ERROR); return; }
    if (rlen >= 4 && resp[0] == 0x80 && resp[1] == rlen - 2) {
        put(0x82, resp + 2, 2);
        put(0x94, resp + 4, rlen - 4);
    } else if (rlen < 2 || resp[0] != 0x77 || parse_tlv(resp, rlen) < 0) {
        set_status(env, thiz, EMV_RSP_ERR);
        return;
    }
    tlv_t *aip = find(0x82), *afl = find(0x94);
    set_status(env, thiz, aip && aip->len == 2 && afl && afl->len % 4 == 0 ? STATUS_OK : EMV_RSP_ERR);
}

JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_readAppData(JNIEnv *env, jobject thiz) {
    tlv_t *afl = find(0x94);
    unsigned char afl_copy[256], resp[258];
    int n = afl ? afl->len : 0, rlen;
    if (afl) memcpy(afl_copy, afl->val, n);
    for (int i = 0; i + 3 < n; i += 4) {
        for (int rec = afl_copy[i + 1]; rec <= afl_copy[i + 2]; rec++) {
            unsigned char head[4] = {0x00, 0xb2, (unsigned char) rec, (unsigned char) ((afl_copy[i] & 0xf8) | 0x04)};
            int sw = exchange(head, NULL, 0, 0, resp, &rlen);
            if (sw != 0x9000 || rlen < 2 || resp[0] != 0x70 || parse_tlv(resp, rlen) < 0) {
                set_status(env, thiz, EMV_ERROR);
                return;
            }
        }
    }
    set_status(env, thiz, find(0x5a) || find(0x57) ? STATUS_OK : EMV_ERROR);
}

JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_cardAuth(JNIEnv *env, jobject thiz) {
    set_bit(0x95, 0, 0x80); /* offline data authentication was not performed */
    set_status(env, thiz, STATUS_OK);
}

/* processing restrictions and terminal risk management; no cardholder verification is asked */
JNIEXPORT jint JNICALL Java_com_symevan_emv_EMVHandler_transProcess(JNIEnv *env, jobject thiz) {
    tlv_t *exp = find(0x5f24), *date = find(0x9a), *fl = find(0x9f1b);
    if (exp && date && exp->len == 3 && date->len == 3 && memcmp(exp->val, date->val, 3) < 0)
        set_bit(0x95, 1, 0x40); /* expired application */
    long floorlimit = fl && fl->len == 4 ? ((long) fl->val[0] << 24) | (fl->val[1] << 16) | (fl->val[2] << 8) | fl->val[3] : 0;
    if (bcd_value(find(0x9f02)) >= floorlimit)
        set_bit(0x95, 3, 0x80); /* transaction exceeds floor limit */
    static const unsigned char NO_CVM[3] = {0x3f, 0x00, 0x00};
    put(0x9f34, NO_CVM, 3);
    set_status(env, thiz, STATUS_OK);
    return 0;
}

static int matches(const tlv_t *tvr, const tlv_t *iac, const unsigned char *tac) {
    for (int i = 0; i < 5; i++)
        if (tvr->val[i] & ((iac && iac->len == 5 ? iac->val[i] : 0) | tac[i])) return 1;
    return 0;
}

static int generate_ac(JNIEnv *env, jobject thiz, int type, unsigned dol_tag) {
    unsigned char head[4] = {0x80, 0xae, (unsigned char) type, 0x00}, data[256], resp[258];
    int rlen, n = build_dol(find(dol_tag), data);
    int sw = exchange(head, data, n, 0, resp, &rlen);
    if (sw != 0x9000) return -1;
    if (rlen >= 13 && resp[0] == 0x80 && resp[1] == rlen - 2) {
        put(0x9f27, resp + 2, 1);
        put(0x9f36, resp + 3, 2);
        put(0x9f26, resp + 5, 8);
        if (rlen > 13) put(0x9f10, resp + 13, rlen - 13);
    } else if (rlen < 2 || resp[0] != 0x77 || parse_tlv(resp, rlen) < 0) {
        return -1;
    }
    tlv_t *cid = find(0x9f27);
    return cid ? cid->val[0] & 0xc0 : -1;
}

JNIEXPORT jint JNICALL Java_com_symevan_emv_EMVHandler_actionAnalyse(JNIEnv *env, jobject thiz) {
    if (selected < 0) { set_status(env, thiz, EMV_ERROR); return AC_AAC; }
    app_t *a = &apps[cands[selected].app];
    tlv_t *tvr = find(0x95);
    tlv_t *term = find(0x9f35);
    int online_capable = term && ((term->val[0] & 0x0f) == 1 || (term->val[0] & 0x0f) == 2
                                  || (term->val[0] & 0x0f) == 4 || (term->val[0] & 0x0f) == 5);
    int type = AC_TC;
    if (matches(tvr, find(0x9f0e), a->tac_denial)) type = AC_AAC;
    else if (online_capable && matches(tvr, find(0x9f0f), a->tac_online)) type = AC_ARQC;
    else if (!online_capable && matches(tvr, find(0x9f0d), a->tac_default)) type = AC_AAC;
    int cid = generate_ac(env, thiz, type, 0x8c);
    if (cid < 0 || cid > type) { set_status(env, thiz, EMV_ERROR); return AC_AAC; }
    set_status(env, thiz, cid == AC_AAC ? EMV_DENIAL : STATUS_OK);
    return cid;
}

JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_onlineDataProcess(JNIEnv *env, jobject thiz, jstring script,
                                                                      jint acType, jint onlineResult) {
    if (acType != AC_ARQC) { set_status(env, thiz, STATUS_OK); return; }
    if (onlineResult != ONLINE_APPROVE && onlineResult != 1 && !find(0x8a)) {
        static const unsigned char UNABLE_ONLINE[2] = {'Z', '3'};
        put(0x8a, UNABLE_ONLINE, 2);
    }
    int cid = generate_ac(env, thiz, onlineResult == ONLINE_APPROVE ? AC_TC : AC_AAC, 0x8d);
    set_status(env, thiz, cid < 0 ? EMV_ERROR : cid == AC_TC ? STATUS_OK : EMV_DENIAL);
}

/* issuer scripts are not run by this stand-in, so there is no script result */
JNIEXPORT jstring JNICALL Java_com_symevan_emv_EMVHandler_getScriptResult(JNIEnv *env, jobject thiz) {
    return NULL;
}

/* a plaintext offline PIN goes to the card with VERIFY; an online PIN travels with the request */
JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_pinVerify(JNIEnv *env, jobject thiz, jint type, jstring pin) {
    if (type != EMV_CVM_OFF_PLAIN_PIN) { set_status(env, thiz, STATUS_OK); return; }
    const char *p = (*env)->GetStringUTFChars(env, pin, NULL);
    int len = (int) strlen(p);
    unsigned char block[8], head[4] = {0x00, 0x20, 0x00, 0x80};
    memset(block, 0xff, 8);
    block[0] = (unsigned char) (0x20 | (len & 0x0f));
    for (int i = 0; i < len && i < 14; i++) {
        unsigned char d = (unsigned char) (p[i] - '0');
        block[1 + i / 2] = (i % 2) ? (block[1 + i / 2] & 0xf0) | d : (d << 4) | 0x0f;
    }
    (*env)->ReleaseStringUTFChars(env, pin, p);
    int sw = len >= 4 ? exchange(head, block, 8, -1, NULL, NULL) : 0;
    if (sw == 0x9000) set_status(env, thiz, STATUS_OK);
    else if ((sw & 0xfff0) == 0x63c0 && (sw & 0x0f) > 0) set_status(env, thiz, EMV_CVM_OFF_PLAIN_PIN);
    else set_status(env, thiz, EMV_ERROR);
}

JNIEXPORT void JNICALL Java_com_symevan_emv_EMVHandler_setTLVData(JNIEnv *env, jobject thiz, jint tag, jstring value) {
    if (!value) return;
    const char *v = (*env)->GetStringUTFChars(env, value, NULL);
    put_hex((unsigned) tag, v);
    (*env)->ReleaseStringUTFChars(env, value, v);
}

JNIEXPORT jstring JNICALL Java_com_symevan_emv_EMVHandler_getTLVDataByTag(JNIEnv *env, jobject thiz, jint tag) {
    tlv_t *t = find((unsigned) tag);
    char hex[513];
    if (!t) return NULL;
    bin2hex(t->val, t->len, hex);
    return (*env)->NewStringUTF(env, hex);
}

/* SHA-1 over RID, key index, modulus and exponent, in upper-case hex */
JNIEXPORT jstring JNICALL Java_com_symevan_emv_EMVHandler_getCapkCheckSum(JNIEnv *env, jobject thiz, jobject capk) {
    unsigned char buf[300];
    char hex[600];
    int n;
    get_string(env, capk, "rid", hex, sizeof hex);
    n = hex2bin(hex, buf, 5);
    buf[n++] = (unsigned char) get_byte(env, capk, "keyID");
    get_string(env, capk, "modul", hex, sizeof hex);
    n += hex2bin(hex, buf + n, 256);
    get_string(env, capk, "exponent", hex, sizeof hex);
    n += hex2bin(hex, buf + n, 3);

    jclass md_cls = (*env)->FindClass(env, "java/security/MessageDigest");
    jobject md = (*env)->CallStaticObjectMethod(env, md_cls,
        (*env)->GetStaticMethodID(env, md_cls, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;"),
        (*env)->NewStringUTF(env, "SHA-1"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jbyteArray in = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, in, 0, n, (jbyte *) buf);
    jbyteArray out = (jbyteArray) (*env)->CallObjectMethod(env, md,
        (*env)->GetMethodID(env, md_cls, "digest", "([B)[B"), in);
    unsigned char sum[20];
    (*env)->GetByteArrayRegion(env, out, 0, 20, (jbyte *) sum);
    for (int i = 0; i < 20; i++) sprintf(hex + 2 * i, "%02X", sum[i]);
    return (*env)->NewStringUTF(env, hex);
}
