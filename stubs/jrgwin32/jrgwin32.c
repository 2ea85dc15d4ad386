/*
 * Stand-in for jrgwin32.dll, the JNI library behind Native.System.Win32.Registry.Simple.
 * The Windows registry is a host this machine lacks: this library keeps a registry (five
 * roots of HKEY, backslash-separated key paths, names compared without regard to case,
 * integer and string values) and implements every native method of Simple on it.
 * As Windows keeps its registry on disk, the registry lives in a plain text file, read
 * at every call and written back at every change: $JRGWIN32_REGISTRY, else ~/.jrgwin32.reg.
 * One line a key ("HKEY_CURRENT_USER\Software\MyJavaApplication") or a value (its key,
 * a tab, its name, a tab, then "int:54" or "string:jrgwin32").
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

typedef struct Value {
	char *name;
	int isString;
	jint number;
	char *text;
	struct Value *next;
} Value;

typedef struct Key {
	char *name;
	struct Key *children;
	struct Key *next;
	Value *values;
} Key;

static Key roots[6]; /* HKEY.CLASSES_ROOT (1) to HKEY.USERS (5) */
static const char *rootNames[6] = { "", "HKEY_CLASSES_ROOT", "HKEY_CURRENT_CONFIG",
	"HKEY_CURRENT_USER", "HKEY_LOCAL_MACHINE", "HKEY_USERS" };

static char *copy(const char *s)
{
	char *c = malloc(strlen(s) + 1);
	strcpy(c, s);
	return c;
}

/* Walks the path below the root; creates missing keys when create is set. */
static Key *findKey(jint hKey, const char *path, int create)
{
	if (hKey < 1 || hKey > 5)
		return NULL;
	Key *key = &roots[hKey];
	char *buf = copy(path), *save = NULL;
	for (char *part = strtok_r(buf, "\\", &save); part && key; part = strtok_r(NULL, "\\", &save)) {
		Key *child = key->children;
		while (child && strcasecmp(child->name, part) != 0)
			child = child->next;
		if (!child && create) {
			child = calloc(1, sizeof(Key));
			child->name = copy(part);
			child->next = key->children;
			key->children = child;
		}
		key = child;
	}
	free(buf);
	return key;
}

static Value *findValue(Key *key, const char *name)
{
	Value *v = key->values;
	while (v && strcasecmp(v->name, name) != 0)
		v = v->next;
	return v;
}

static void freeValue(Value *v)
{
	free(v->name);
	free(v->text);
	free(v);
}

static void freeKey(Key *key);

/* Frees what the key holds, its subkeys and its values. */
static void clearKey(Key *key)
{
	while (key->children) {
		Key *c = key->children;
		key->children = c->next;
		freeKey(c);
	}
	while (key->values) {
		Value *v = key->values;
		key->values = v->next;
		freeValue(v);
	}
}

static void freeKey(Key *key)
{
	clearKey(key);
	free(key->name);
	free(key);
}

/* The value to write, or NULL when the key is missing or overwrite forbids it. */
static Value *valueToSet(jint hKey, const char *path, const char *name, jboolean overwrite)
{
	Key *key = findKey(hKey, path, 0);
	if (!key)
		return NULL;
	Value *v = findValue(key, name);
	if (v && !overwrite)
		return NULL;
	if (!v) {
		v = calloc(1, sizeof(Value));
		v->name = copy(name);
		v->next = key->values;
		key->values = v;
	}
	free(v->text);
	v->text = NULL;
	return v;
}

static FILE *openFile(const char *mode)
{
	char path[4096];
	const char *named = getenv("JRGWIN32_REGISTRY");
	if (named && *named)
		snprintf(path, sizeof path, "%s", named);
	else
		snprintf(path, sizeof path, "%s/.jrgwin32.reg", getenv("HOME") ? getenv("HOME") : ".");
	return fopen(path, mode);
}

/* Reads the registry from its file, in place of what this process held. */
static void load(void)
{
	for (int r = 1; r <= 5; r++)
		clearKey(&roots[r]);
	FILE *f = openFile("r");
	if (!f)
		return;
	char *line = NULL;
	size_t size = 0;
	while (getline(&line, &size, f) > 0) {
		line[strcspn(line, "\r\n")] = '\0';
		char *name = strchr(line, '\t');
		char *data = name ? strchr(name + 1, '\t') : NULL;
		if (name)
			*name++ = '\0';
		if (data)
			*data++ = '\0';
		char *path = strchr(line, '\\');
		if (path)
			*path++ = '\0';
		else
			path = line + strlen(line);
		jint hKey = 0;
		for (int r = 1; r <= 5; r++)
			if (strcasecmp(line, rootNames[r]) == 0)
				hKey = r;
		if (!findKey(hKey, path, 1) || !name || !data)
			continue;
		Value *v = valueToSet(hKey, path, name, JNI_TRUE);
		if (strncmp(data, "int:", 4) == 0) {
			v->number = (jint) strtol(data + 4, NULL, 10);
		} else {
			v->isString = 1;
			v->text = copy(strncmp(data, "string:", 7) == 0 ? data + 7 : data);
		}
	}
	free(line);
	fclose(f);
}

/* Writes values and keys oldest first, so that load() puts them back in the same order. */
static void saveValues(FILE *f, Value *v, const char *path)
{
	if (!v)
		return;
	saveValues(f, v->next, path);
	if (v->isString)
		fprintf(f, "%s\t%s\tstring:%s\n", path, v->name, v->text);
	else
		fprintf(f, "%s\t%s\tint:%d\n", path, v->name, (int) v->number);
}

static void saveKeys(FILE *f, Key *key, const char *path)
{
	if (!key)
		return;
	saveKeys(f, key->next, path);
	char *own = malloc(strlen(path) + strlen(key->name) + 2);
	sprintf(own, "%s\\%s", path, key->name);
	fprintf(f, "%s\n", own);
	saveValues(f, key->values, own);
	saveKeys(f, key->children, own);
	free(own);
}

static jboolean save(jboolean changed)
{
	FILE *f = changed ? openFile("w") : NULL;
	if (!f)
		return changed;
	for (int r = 1; r <= 5; r++) {
		saveValues(f, roots[r].values, rootNames[r]);
		saveKeys(f, roots[r].children, rootNames[r]);
	}
	fclose(f);
	return changed;
}

#define STR(js, cs) const char *cs = (*env)->GetStringUTFChars(env, js, NULL)
#define FREE(js, cs) (*env)->ReleaseStringUTFChars(env, js, cs)

JNIEXPORT jboolean JNICALL Java_Native_System_Win32_Registry_Simple_isKeyExist
	(JNIEnv *env, jobject self, jint hKey, jstring jkey)
{
	load();
	STR(jkey, path);
	jboolean found = findKey(hKey, path, 0) != NULL;
	FREE(jkey, path);
	return found;
}

JNIEXPORT jboolean JNICALL Java_Native_System_Win32_Registry_Simple_CreateKey
	(JNIEnv *env, jobject self, jint hKey, jstring jkey)
{
	load();
	STR(jkey, path);
	jboolean created = findKey(hKey, path, 1) != NULL;
	FREE(jkey, path);
	return save(created);
}

JNIEXPORT jboolean JNICALL Java_Native_System_Win32_Registry_Simple_DeleteKey
	(JNIEnv *env, jobject self, jint hKey, jstring jkey)
{
	load();
	STR(jkey, path);
	jboolean removed = JNI_FALSE;
	char *parentPath = copy(path);
	char *cut = strrchr(parentPath, '\\');
	const char *name = cut ? cut + 1 : path;
	if (cut)
		*cut = '\0';
	else
		parentPath[0] = '\0';
	Key *parent = *name ? findKey(hKey, parentPath, 0) : NULL;
	if (parent) {
		for (Key **link = &parent->children; *link; link = &(*link)->next) {
			if (strcasecmp((*link)->name, name) == 0) {
				Key *gone = *link;
				*link = gone->next;
				freeKey(gone);
				removed = JNI_TRUE;
				break;
			}
		}
	}
	free(parentPath);
	FREE(jkey, path);
	return save(removed);
}

JNIEXPORT jboolean JNICALL Java_Native_System_Win32_Registry_Simple_DeleteValue
	(JNIEnv *env, jobject self, jint hKey, jstring jkey, jstring jvalue)
{
	load();
	STR(jkey, path);
	STR(jvalue, name);
	jboolean removed = JNI_FALSE;
	Key *key = findKey(hKey, path, 0);
	if (key) {
		for (Value **link = &key->values; *link; link = &(*link)->next) {
			if (strcasecmp((*link)->name, name) == 0) {
				Value *gone = *link;
				*link = gone->next;
				freeValue(gone);
				removed = JNI_TRUE;
				break;
			}
		}
	}
	FREE(jvalue, name);
	FREE(jkey, path);
	return save(removed);
}

JNIEXPORT jboolean JNICALL Java_Native_System_Win32_Registry_Simple_setRegistryValue__ILjava_lang_String_2Ljava_lang_String_2IZ
	(JNIEnv *env, jobject self, jint hKey, jstring jkey, jstring jvalue, jint data, jboolean overwrite)
{
	load();
	STR(jkey, path);
	STR(jvalue, name);
	Value *v = valueToSet(hKey, path, name, overwrite);
	if (v) {
		v->isString = 0;
		v->number = data;
	}
	FREE(jvalue, name);
	FREE(jkey, path);
	return save(v != NULL);
}

JNIEXPORT jboolean JNICALL Java_Native_System_Win32_Registry_Simple_setRegistryValue__ILjava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2Z
	(JNIEnv *env, jobject self, jint hKey, jstring jkey, jstring jvalue, jstring jdata, jboolean overwrite)
{
	load();
	STR(jkey, path);
	STR(jvalue, name);
	Value *v = valueToSet(hKey, path, name, overwrite);
	if (v) {
		STR(jdata, text);
		v->isString = 1;
		v->text = copy(text);
		FREE(jdata, text);
	}
	FREE(jvalue, name);
	FREE(jkey, path);
	return save(v != NULL);
}

JNIEXPORT jobject JNICALL Java_Native_System_Win32_Registry_Simple_getRegistryValue
	(JNIEnv *env, jobject self, jint hKey, jstring jkey, jstring jvalue)
{
	load();
	STR(jkey, path);
	STR(jvalue, name);
	jobject result = NULL;
	Key *key = findKey(hKey, path, 0);
	Value *v = key ? findValue(key, name) : NULL;
	if (v && v->isString) {
		result = (*env)->NewStringUTF(env, v->text);
	} else if (v) {
		jclass integer = (*env)->FindClass(env, "java/lang/Integer");
		jmethodID valueOf = (*env)->GetStaticMethodID(env, integer, "valueOf", "(I)Ljava/lang/Integer;");
		result = (*env)->CallStaticObjectMethod(env, integer, valueOf, v->number);
	}
	FREE(jvalue, name);
	FREE(jkey, path);
	return result;
}

JNIEXPORT jobjectArray JNICALL Java_Native_System_Win32_Registry_Simple_getRegistryKeys
	(JNIEnv *env, jobject self, jint hKey, jstring jkey)
{
	load();
	STR(jkey, path);
	Key *key = findKey(hKey, path, 0);
	FREE(jkey, path);
	if (!key)
		return NULL;
	jsize count = 0;
	for (Key *c = key->children; c; c = c->next)
		count++;
	jobjectArray names = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
	jsize i = count;
	/* children are kept newest first: hand them back in the order they were created */
	for (Key *c = key->children; c; c = c->next)
		(*env)->SetObjectArrayElement(env, names, --i, (*env)->NewStringUTF(env, c->name));
	return names;
}
